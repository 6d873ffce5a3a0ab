/*
 * Locates the app's folders on external storage and reads cached pictures from them.
 * initStorageRoot sets storageRoot when external storage is mounted. Every other method calls it
 * first and returns null or false when it fails, so storageRoot is used only after a passing
 * check.
 */
package com.garrolio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件系统操作类
 */
public class StorageUtils {
	public static String storageRoot = null;

	public static Bitmap loadPicture(String url) throws IOException {
		Bitmap bitmap = null;
		if (initStorageRoot()) {
			HashFileNameGenerator hash = new HashFileNameGenerator();
			String filename = hash.generate(url);
			// The cache file name is the hash generator's output for the URL.
			File file = new File(StorageUtils.getPicDir(), filename);
			if (file != null && file.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// inSampleSize 2 halves each dimension and RGB_565 uses 2 bytes per pixel, so an
				// 800x600 file decodes to 400x300 in 240,000 bytes instead of 1,920,000 at full
				// size in ARGB_8888.
				options.inSampleSize = 2;

				try {
					FileInputStream is = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(is, null, options);
					is.close();
				} catch (IOException e) {
					throw e;
				}
			}
		}
		return bitmap;
	}

	public static boolean initStorageRoot() {
		boolean result = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			storageRoot = Environment.getExternalStorageDirectory().getPath()
					+ "/" + "haoyi365" + "/";
			result = true;
		} else {
			// On failure, storageRoot keeps whatever value it had.
			result = false;
		}
		return result;
	}

	public static File getDownloadDir() {
		File result = null;
		if (initStorageRoot()) {
			result = new File(storageRoot, "downlaod");
			if (!result.exists()) {
				// A missing directory is created on demand.
				result.mkdirs();
			}

		}
		return result;
	}

	public static File getVoiceDir() {
		File result = null;
		if (initStorageRoot()) {
			result = new File(storageRoot, "voice");
			if (!result.exists()) {
				result.mkdirs();
			}
		}
		return result;
	}

	public static File getPicDir() {
		File result = null;
		if (initStorageRoot()) {
			result = new File(storageRoot, "pic");
			if (!result.exists()) {
				result.mkdirs();
			}
		}
		return result;
	}

	public static boolean hasCrashLog() {
		boolean has = false;
		if (initStorageRoot()) {
			File crashLog = new File(storageRoot + "/crash/crash.txt");
			if (crashLog != null && crashLog.exists()) {
				has = true;
			}
		}
		return has;
	}

}
