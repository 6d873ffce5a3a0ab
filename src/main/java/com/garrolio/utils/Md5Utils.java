/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string when MD5
 * is unavailable.
 */
package com.garrolio.utils;

import java.security.MessageDigest;

/**
 * Md5加密器
 * 
 */
public class Md5Utils {
	public static String md5(String string) {
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] c = string.toCharArray();
		byte[] b = new byte[c.length];
		for (int i = 0; i < c.length; i++) {
			// Each char keeps only its low 8 bits.
			b[i] = (byte) c[i];
		}
		byte[] result = messageDigest.digest(b);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			int t = result[i] & 0xFF;
			// Bytes below 16 get a leading zero so each yields two digits, e.g. 0x0a becomes "0a".
			if (t < 16)
				buffer.append("0");
			String hexString = Integer.toHexString(t);
			buffer.append(hexString);
		}
		return buffer.toString();
	}
}
