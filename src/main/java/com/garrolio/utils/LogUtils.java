/*
 * Gates Log.d behind a static level: with the default 0 nothing prints and logDebug returns 0
 * until logLevel exceeds 4.
 */
package com.garrolio.utils;

import android.util.Log;

public class LogUtils {

	public static int logLevel = 0;

	/**
	 * 用来输出Debug LOG的工具，只有在logLevel大于4时才会输出
	 */
	public static int logDebug(String tag, String msg) {
		if (logLevel > 4) {
			return Log.d(tag, msg);
		} else {
			return 0;
		}
	}

}
