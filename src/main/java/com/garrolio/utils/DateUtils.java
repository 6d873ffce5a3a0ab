/*
 * Formats a string of seconds since 1970 as yyyy-MM-dd HH:mm:ss local time.
 */
package com.garrolio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 将秒级时间戳(1970年至今)格式化为日期字符串
	 */
	public static String formatTimestamp(String timeString) {

		long timestamp = Long.parseLong(timeString);
		// Date takes milliseconds, so seconds are scaled by 1000.
		Date date = new Date(timestamp * 1000);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

}
