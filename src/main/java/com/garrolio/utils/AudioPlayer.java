/*
 * Plays one audio file at a time through a single static MediaPlayer shared by all callers.
 * playAudio creates the player on first use or resets the existing one, attaches the caller's
 * listeners, prepares synchronously and starts. releasePlayer frees it, so the next playAudio
 * builds a fresh player.
 */
package com.garrolio.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {
	/** 共用的音频播放器 */
	private static MediaPlayer player = null;

	/**
	 * 释放音频播放器
	 */
	public static void releasePlayer() {
		if (player != null) {
			// stop() is refused by a player that never started (e.g. its data source failed)
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			// Clearing the reference makes the next playAudio create a new player instead of
			// touching a released one.
			player = null;
		}
	}

	public static void playAudio(File audioFile,
			OnCompletionListener onCompletionListener,
			OnPreparedListener onPreparedListener, OnErrorListener onErrorListener) {
		if (player == null) {
			player = new MediaPlayer();
		}
		// reset() returns a reused player to the idle state, which setDataSource requires.
		player.reset();
		player.setOnCompletionListener(onCompletionListener);
		player.setOnErrorListener(onErrorListener);
		player.setOnPreparedListener(onPreparedListener);
		try {
			player.setDataSource(audioFile.getAbsolutePath());
			// The stream type has to be set before prepare() for it to take effect.
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
