package com.garrolio.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 带有静态方法的Toast用于显示提示信息
 */

public class ToastUtils {
	public static Toast toast;

	public static void cancelToast() {
		if (toast != null)
			toast.cancel();
	}

	public static void showDrawableToast(Context c, int resid) {
		Toast t = new Toast(c);
		ImageView iv = new ImageView(c);
		iv.setBackgroundResource(resid);
		t.setGravity(Gravity.CENTER, 0, -60);
		t.setView(iv);
		t.show();
	}

	public static void showToast(Context c, String message) {

		// a toast of showCustomToast has a view without the text to set: make a new one
		if (toast == null || toast.getView() != null && toast.getView().findViewById(android.R.id.message) == null) {
			toast = Toast.makeText(c, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.setGravity(Gravity.CENTER, 0, -60);
		toast.show();
	}

	public static void showToastRes(Context c, int resid) {

		// a toast of showCustomToast has a view without the text to set: make a new one
		if (toast == null || toast.getView() != null && toast.getView().findViewById(android.R.id.message) == null) {
			toast = Toast.makeText(c, resid, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resid);
		}
		toast.setGravity(Gravity.CENTER, 0, -60);
		toast.show();
	}

	public static void showCustomToast(Context c, int resId) {
		View v = View.inflate(c, resId, null);
		toast = new Toast(c);
		toast.setGravity(Gravity.CENTER, 0, -60);
		toast.setView(v);
		toast.setDuration(50);
		toast.show();
	}
}
