/*
 * Starts the gallery or the camera for a result and turns a returned image URI into a file path.
 * The two request codes, 296 for the gallery and 293 for the camera, let onActivityResult tell the
 * results apart.
 */
package com.garrolio.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 实现选择图片的静态方法
 */
public class ImagePickerUtils {

	/**
	 * 根据 intent 得到选择图片既所对应的 file 绝对路径
	 */
	public static String getPathFromIntent(Intent intent, Activity activity) {
		String result = null;
		Uri fileUri = intent.getData();

		// intent.getData() must be non-null, and a scheme other than file or content leaves the
		// result null.
		String scheme = fileUri.getScheme();

		if (scheme.equalsIgnoreCase("file")) {
			result = fileUri.getPath();
		} else if (scheme.equalsIgnoreCase("content")) {
			// 4'at android, uri like
			// content://media/external/images/media/3951?f=image/*
			Cursor cursor = activity.getContentResolver().query(fileUri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// Only the first row is read; the DATA column holds the image's file path on storage.
			cursor.moveToFirst();
			result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			cursor.close();
		}
		return result;
	}

	/**
	 * 调用系统相册选择图片
	 * 
	 * @param activity
	 */
	public static void startGalleryPick(Activity activity) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(intent,
				296);
	}

	/**
	 * 调用系统相机
	 * 
	 * @param file
	 *            照片本地存储的地址
	 * @param activity
	 */
	public static void startCameraCapture(File file, Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo straight to this file, so the caller reads it from there.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent,
				293);
	}

}
