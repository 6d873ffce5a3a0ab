/*
 * Callback for a voice download started by loadAndPlayVoice. When the download finishes, it hides
 * the spinners of the item tagged as loading on the anchor view. If its own target file exists, it
 * plays that file on the item captured at construction.
 */
package com.garrolio.utils;

import android.view.View;

import com.garrolio.R;
import com.garrolio.adapter.ChatItemHolder;
import com.garrolio.net.ResponseCallback;

import java.io.File;

/**
 * 功能描述 ：下载语音的监听者
 */
class VoiceDownloadListener extends ResponseCallback {
	private final View anchorView;
	private final ChatItemHolder chatItem;
	private final boolean isLeft;
	/** This download's target. */
	private final File voiceFile;

	VoiceDownloadListener(View anchorView, ChatItemHolder holder, boolean isLeft, File voiceFile) {
		super();
		this.anchorView = anchorView;
		this.chatItem = holder;
		this.isLeft = isLeft;
		this.voiceFile = voiceFile;
	}

	/**
	 * The exists check means nothing plays when no file was written.
	 */
	@Override
	public void onFinish() {
		/**
		 * 隐藏等待框
		 */
		ChatItemHelper.hideLoading(anchorView.getTag(R.id.loading_position));
		/**
		 * 播放文件
		 */
		if(voiceFile != null && voiceFile.exists())
			ChatItemHelper.playVoice(voiceFile, chatItem, anchorView,isLeft);
		// The superclass hook runs after playback has been requested.
		super.onFinish();
	}
}
