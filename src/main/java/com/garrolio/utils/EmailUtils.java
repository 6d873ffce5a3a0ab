package com.garrolio.utils;

import java.util.regex.Pattern;

/**
 * 邮箱格式校验
 */
public class EmailUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
