/*
 * On each broadcast it ignores the intent and queries ConnectivityManager itself. It loads
 * MainActivity's health entries once mobile or Wi-Fi is connected and none are loaded yet.
 */
package com.garrolio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class MainNetworkStateReceiver extends BroadcastReceiver {

	final MainActivity outerActivity;
	
	MainNetworkStateReceiver(MainActivity mainActivity) {
		this.outerActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) outerActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 没有移动网络的设备上 getNetworkInfo 可能返回 null
		if (((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected()))
				&& outerActivity.healthDictions.size() == 0) {
			outerActivity.loadData();
		}
	}
}
