// Stand-in for the QR scanner's camera (as TwoDimensionActivity calls it). There is no camera here:
// it is a frame source. A run shows it a picture with CameraManager.feed(bitmap); while the driver
// is open, the next frame the decoder asks for is that picture (each picture is seen once; closing
// the driver drops a picture not yet taken).
package com.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

	private static CameraManager cameraManager;
	/** The picture in front of the camera, not yet taken. */
	private static Bitmap frame;

	private boolean open;
	private Handler frameHandler;
	private int frameWhat;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	/** Shows the camera a picture; it reaches the decoder when one asks for a frame. */
	public static synchronized void feed(Bitmap picture) {
		frame = picture;
		if (cameraManager != null) {
			cameraManager.deliver();
		}
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (holder == null) {
			throw new IOException("no preview surface");
		}
		synchronized (CameraManager.class) {
			open = true;
			deliver();
		}
	}

	public void closeDriver() {
		synchronized (CameraManager.class) {
			open = false;
			frameHandler = null;
			frame = null;
		}
	}

	/** Asks for one frame, sent to handler as message what with the Bitmap; null cancels. */
	public void requestFrame(Handler handler, int what) {
		synchronized (CameraManager.class) {
			frameHandler = handler;
			frameWhat = what;
			deliver();
		}
	}

	private void deliver() {
		if (open && frameHandler != null && frame != null) {
			frameHandler.obtainMessage(frameWhat, frame).sendToTarget();
			frameHandler = null;
			frame = null;
		}
	}
}
