/*
 * On a playback error, clears playingView and resets the playing item. Returning false lets
 * MediaPlayer also call the completion listener.
 */
package com.garrolio.utils;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 功能描述 ：播放器出错监听者
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	private final View anchorView;

	PlayerErrorListener(View anchorView) {
		super();
		this.anchorView = anchorView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ChatItemHelper.playingView = null;
		ChatItemHelper.resetPlayingState(anchorView);
		return false;
	}
}
