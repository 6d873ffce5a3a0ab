package com.garrolio.ui;

import com.zxing.decoding.CaptureHandler;

/**
 * After a failed code lookup: a short pause for the message, then scanning resumes.
 */
class LinkRetryTask implements Runnable {
	final TwoDimensionLinkCallback callback;

	LinkRetryTask(TwoDimensionLinkCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			return;
		}
		CaptureHandler handler = callback.activity.handler;
		if (handler != null)
			handler.restartScan();
	}
}
