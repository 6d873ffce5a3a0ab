/*
 * Reads the phone's device ID through TelephonyManager and turns a null answer into an empty
 * string, so callers need no null check.
 */
package com.garrolio.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备的信息
 */
public class DeviceUtils {
	/**
	 * 供程序调用，获取手机Imei
	 * @return Imei号码，如果为空则返回“”
	 * @param context
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId="";
		if(tm.getDeviceId()==null){
			deviceId="";
		}else{
			deviceId=tm.getDeviceId();
		}
		return deviceId;
	}
}
