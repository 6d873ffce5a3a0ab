package com.garrolio.utils;

import android.media.AudioRecord;
import android.os.Handler;

import java.io.File;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * 录音机: records the microphone on a VoiceRecordThread into an mp3 file in the voice folder.
 * The static init/encode/flush/close hand the samples to the LAME encoder (jump3r, pure Java).
 */
public class RecorderUtils {

	int sampleRate;
	Handler handler;
	AudioRecord audioRecord;
	File voiceFile;
	String filename;
	volatile boolean isRecording;
	volatile boolean isPause;
	int voiceVolumeValue;

	private static LameEncoder encoder;
	private static int channels;

	public RecorderUtils(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setHandle(Handler handler) {
		this.handler = handler;
	}

	public void start() {
		// Set before the thread runs, so a stop() right after start() is not lost.
		isRecording = true;
		new VoiceRecordThread(this).start();
	}

	public void stop() {
		isRecording = false;
	}

	/** Samples before encoding; the volume is worked out by the thread. */
	void beforeEncode(short[] buffer, int offset, int length) {
	}

	/** Starts an encoder for 16 bit samples. */
	public static void init(int inSampleRate, int outChannels, int outSampleRate, int outBitrate) {
		channels = outChannels;
		encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, outChannels, true, false),
				outBitrate, outChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_AUTO,
				LameEncoder.QUALITY_MIDDLE, false);
	}

	/**
	 * Encodes samples (right is used only for two channels).
	 * @return bytes written to mp3buf, or a negative value on failure
	 */
	public static int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
		byte[] pcm = new byte[samples * channels * 2];
		int p = 0;
		for (int i = 0; i < samples; i++) {
			for (int c = 0; c < channels; c++) {
				short s = c == 0 ? left[i] : right[i];
				pcm[p++] = (byte) s;
				pcm[p++] = (byte) (s >> 8);
			}
		}
		try {
			return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Writes out what the encoder still holds. */
	public static int flush(byte[] mp3buf) {
		return encoder.encodeFinish(mp3buf);
	}

	public static void close() {
		if (encoder != null)
			encoder.close();
		encoder = null;
	}
}
