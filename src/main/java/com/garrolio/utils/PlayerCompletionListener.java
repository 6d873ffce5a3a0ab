/*
 * When playback completes, clears ChatItemHelper.playingView and calls resetPlayingState on the
 * view whose playing_position tag playVoice set, which restores that item and releases the player.
 */
package com.garrolio.utils;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 功能描述 ：播放器完成监听器
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * 消息view
     */
	private final View anchorView;
	
	/**
	 * 构造函数
	 * @param anchorView
	 */
	PlayerCompletionListener(View anchorView) {
		super();
		this.anchorView = anchorView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		ChatItemHelper.playingView = null;
		ChatItemHelper.resetPlayingState(anchorView);
	}
}
