// Stand-in for the QR scanner's decode glue (as TwoDimensionActivity calls it): asks the camera
// for frames, decodes them with zxing core and hands a decoded code to
// TwoDimensionActivity.handleDecode on the main thread. Scanning stops after a decode;
// restartScan() (any thread) resumes it.
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garrolio.ui.TwoDimensionActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

public final class CaptureHandler extends Handler {

	private static final int DECODE = 1;
	private static final int RESTART = 2;

	private final TwoDimensionActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean scanning;

	public CaptureHandler(TwoDimensionActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		// Here decoding runs on the main looper, unlike the zxing Android sample's handler, which
		// passes frames to a separate decode thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.CODE_128);
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		startScan();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == RESTART) {
			startScan();
		} else if (msg.what == DECODE && scanning) {
			decode((Bitmap) msg.obj);
		}
	}

	/** Resumes scanning after a decode. */
	public void restartScan() {
		sendEmptyMessage(RESTART);
	}

	public void quit() {
		scanning = false;
		CameraManager.getInstance().requestFrame(null, 0);
		removeMessages(DECODE);
		removeMessages(RESTART);
	}

	private void startScan() {
		scanning = true;
		activity.drawViewfinder();
		CameraManager.getInstance().requestFrame(this, DECODE);
	}

	private void decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		if (result == null) {
			CameraManager.getInstance().requestFrame(this, DECODE);
		} else {
			scanning = false;
			activity.handleDecode(result, frame);
		}
	}
}
