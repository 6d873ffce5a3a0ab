/*
 * Records microphone audio on a background thread, passes it through RecorderUtils' encoder into a
 * file in the voice directory, and reports progress and failures to recorder.handler as message
 * codes. The thread shares state with the RecorderUtils instance: it sets audioRecord and
 * voiceFile, reads sampleRate, filename and isPause, and loops while isRecording is true, clearing
 * that flag at the end. RecorderUtils.init runs before recording starts, and RecorderUtils.close
 * runs on every exit after init.
 */
package com.garrolio.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 语音录制线程
 *
 */
class VoiceRecordThread extends Thread {
	final RecorderUtils recorder;

	VoiceRecordThread(RecorderUtils recorder) {
		this.recorder = recorder;
	}


	@Override
	public void run() {

		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

		int bufferSize = AudioRecord.getMinBufferSize(recorder.sampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		// A negative size means the device rejects this rate or format, so code 4115 is sent and
		// nothing is recorded.
		if (bufferSize < 0) {
			if (recorder.handler != null) {
				recorder.handler
				.sendEmptyMessage(4115);
			}
		} else {

			recorder.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					recorder.sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize*4);

			// buffer holds sampleRate × 2 × 1 × 5 shorts, and mp3buffer holds 7200 plus 2.5 bytes
			// per short; at 8000 Hz that is 80,000 shorts and 207,200 bytes.
			short[] buffer = new short[recorder.sampleRate * (16 / 8) * 1 * 5];
			byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];

			FileOutputStream output = null;
			try {

				recorder.voiceFile = new File(StorageUtils.getVoiceDir(), recorder.filename);
				recorder.voiceFile.createNewFile();

				output = new FileOutputStream(recorder.voiceFile);

			} catch (FileNotFoundException e) {
				// The recorder is released before returning because recording never started, and
				// code 4116 reports the file error.
				recorder.audioRecord.release();
				if (recorder.handler != null) {
					recorder.handler
					.sendEmptyMessage(4116);
				}
				return;
			} 
			catch (IOException e) {
				// no file to write to (e.g. storage gone): end as above
				recorder.audioRecord.release();
				if (recorder.handler != null) {
					recorder.handler
					.sendEmptyMessage(4116);
				}
				return;
			}


			RecorderUtils.init(recorder.sampleRate, 1, recorder.sampleRate, 32);

			// isPause is reset so a pause left over from an earlier recording does not stall this
			// one.
			recorder.isPause = false;
			boolean pauseMsgSent = false;
			try {
				try {
					recorder.audioRecord.startRecording();
				} catch (IllegalStateException e) {
					// not started: free the recorder and close the file
					recorder.audioRecord.release();
					try {
						output.close();
					} catch (IOException e1) {
					}
					if (recorder.handler != null) {
						recorder.handler
								.sendEmptyMessage(4117);
					}
					// This return skips the stop in the inner finally but still runs
					// RecorderUtils.close in the outer one, and no 4112 is sent.
					return;
				}
				try {

					// 录音已开始
					if (recorder.handler != null) {
						recorder.handler
						.sendEmptyMessage(4104);
					}

					while (recorder.isRecording) {
						// While paused, the loop spins without reading; it sends 4113 once on
						// entering the pause and 4114 once on resuming.
						if (recorder.isPause) {
							if (!pauseMsgSent) {
								recorder.handler
								.sendEmptyMessage(4113);
								pauseMsgSent = true;
							}
							continue;
						} else if (pauseMsgSent) {// resume
							recorder.handler
							.sendEmptyMessage(4114);
							pauseMsgSent = false;
						}
						
						int bufferReadResult = recorder.audioRecord.read(
								buffer, 0, bufferSize);
						
						// 根据采样平方和估算音量
						int squareSum = 0;
						for (int i = 0; i < buffer.length; i++)
						{
							squareSum += buffer[i] * buffer[i];
						}
						// Volume is the mean square divided by 10000 and then halved: a square sum
						// of 4,000,000 over 200 samples gives 20,000, then 2, then 1.
						int vol = (int) ((float) squareSum / bufferReadResult);
						vol = Math.abs(vol / 10000) / 2;
						recorder.voiceVolumeValue = vol;
						// Only a nonzero volume is posted, as code 4128 with the value in obj.
						if (recorder.voiceVolumeValue>0) {
							Message msg = recorder.handler.obtainMessage();
							msg.obj = recorder.voiceVolumeValue;
							msg.what = 4128;
							recorder.handler.sendMessage(msg);
						}
						
						recorder.beforeEncode(buffer, 0, bufferSize);
						// A negative read sends 4118 and ends the loop, while a zero read writes
						// nothing.
						if (bufferReadResult < 0) {
							if (recorder.handler != null) {
								recorder.handler
								.sendEmptyMessage(4118);
							}
							break;
						} else if (bufferReadResult == 0) {
						} else {
							int bytesEncoded = RecorderUtils.encode(buffer,
									buffer, bufferReadResult, mp3buffer);
							if (bytesEncoded < 0) {
								if (recorder.handler != null) {
									recorder.handler
									.sendEmptyMessage(4119);
								}
								break;
							} else if (bytesEncoded != 0) {
								try {
									output.write(mp3buffer, 0, bytesEncoded);
								}catch (IOException e) {
									if (recorder.handler != null) {
										recorder.handler
										.sendEmptyMessage(4120);
									}
									break;
								}

							}
						}
					}

					int bytesEncoded = RecorderUtils.flush(mp3buffer);
					if (bytesEncoded < 0) {
						if (recorder.handler != null) {
							recorder.handler
							.sendEmptyMessage(4119);
						}
					} else if (bytesEncoded != 0) {
						try {
							output.write(mp3buffer, 0, bytesEncoded);
						} catch (IOException e) {
							if (recorder.handler != null) {
								recorder.handler
								.sendEmptyMessage(4120);
							}
						}
					}
					try {
						output.close();
					} catch (IOException e) {
						if (recorder.handler != null) {
							recorder.handler
							.sendEmptyMessage(4121);
						}
					}

				} finally {
					// Stop and release run however the loop ended, including on an exception.
					recorder.audioRecord.stop();
					recorder.audioRecord.release();
				}
			} finally {
				RecorderUtils.close();
				recorder.isRecording = false;
			}
			// 录音已结束
			if (recorder.handler != null) {
				// This point is reached only after startRecording succeeded and the loop finished.
				recorder.handler
				.sendEmptyMessage(4112);
			}

		}
	}

}
