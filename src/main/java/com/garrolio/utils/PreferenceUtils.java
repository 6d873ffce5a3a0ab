/*
 * Wraps one shared preferences file in static getters and putters that share a single editor. init
 * must run first, because every other method uses the prefs and editor it sets.
 */
package com.garrolio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统偏好文件操作类
 */
public class PreferenceUtils {

	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor prefsEditor = null;

	public static String getString(String name) {
		return prefs.getString(name, "");
	}

	public static void clearAll() {
		prefsEditor.clear();
		prefsEditor.commit();
	}

	public static void init(Context context) {
		prefs = context.getSharedPreferences("haoyi365",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.commit();
	}

	public static void putInt(String name, int value) {
		// Each put commits at once, writing synchronously before returning.
		prefsEditor.putInt(name, value).commit();
	}

	public static void putString(String name, String info) {
		prefsEditor.putString(name, info).commit();
	}

	public static void putBoolean(String name, boolean info) {
		prefsEditor.putBoolean(name, info).commit();
	}

	public static int getInt(String name) {
		// Missing keys read as -1 here, "" for getString and false for getBoolean.
		return prefs.getInt(name, -1);
	}

	/**
	 * 获取boolean参数
	 * @param name
	 * @return 未保存时返回false
	 */
	public static Boolean getBoolean(String name){
		return prefs.getBoolean(name, false);
	}

}
