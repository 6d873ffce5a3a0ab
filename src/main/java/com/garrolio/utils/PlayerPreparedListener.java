/*
 * Once the player is prepared, records the anchor view as ChatItemHelper.playingView. It then
 * calls setVoicePlayingState, which sets isPlaying and gives the stored item the playing look for
 * its side.
 */
package com.garrolio.utils;

import android.media.MediaPlayer;
import android.view.View;

import com.garrolio.adapter.ChatItemHolder;

/**
 * 功能描述 ：播放器开始监听者
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	private final View anchorView;
	private final ChatItemHolder chatItem;
	private final boolean isLeft;

	PlayerPreparedListener(View anchorView, ChatItemHolder holder, boolean isLeft) {
		super();
		this.anchorView = anchorView;
		this.chatItem = holder;
		this.isLeft = isLeft;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		ChatItemHelper.playingView = anchorView;
		ChatItemHelper.setVoicePlayingState(chatItem, isLeft);
	}
}
