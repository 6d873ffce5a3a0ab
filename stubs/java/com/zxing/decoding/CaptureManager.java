// Stand-in for the QR scanner's inactivity timer (as TwoDimensionActivity calls it): the scan
// screen closes after five minutes without a scan.
package com.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class CaptureManager {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public CaptureManager(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onScanComplete();
	}

	/** Restarts the timer. */
	public void onScanComplete() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void release() {
		handler.removeCallbacks(finisher);
	}
}
