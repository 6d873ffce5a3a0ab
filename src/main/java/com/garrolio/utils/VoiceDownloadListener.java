package com.garrolio.utils;

import android.view.View;

import com.garrolio.R;
import com.garrolio.adapter.ChatItemHolder;
import com.garrolio.net.ResponseCallback;

/**
 * 功能描述 ：下载语音的监听者
 */
class VoiceDownloadListener extends ResponseCallback {
	private final View anchorView;
	private final ChatItemHolder chatItem;
	private final boolean autoPlay;

	VoiceDownloadListener(View anchorView, ChatItemHolder holder, boolean autoPlay) {
		super();
		this.anchorView = anchorView;
		this.chatItem = holder;
		this.autoPlay = autoPlay;
	}

	@Override
	public void onFinish() {
		/**
		 * 隐藏等待框
		 */
		ChatItemHelper.hideLoading(anchorView.getTag(R.id.loading_position));
		/**
		 * 播放文件
		 */
		if(ChatItemHelper.currentVoiceFile != null && ChatItemHelper.currentVoiceFile.exists())
			ChatItemHelper.playVoice(ChatItemHelper.currentVoiceFile, chatItem, anchorView,autoPlay);
		super.onFinish();
	}
}
