/*
 * Static helpers for app versioning and screen chrome: getVersionName reads the installed version,
 * isVersionDifferent compares it with a given name, installApk hands an APK file to the system
 * installer, and showTabs and hideTabs toggle the three tab views held in AppConfig.
 */
package com.garrolio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.garrolio.config.AppConfig;

import java.io.File;

public class AppUtils {

	/**
	 * 获取版本名字
	 * 
	 * @param context
	 *            应用程序上下文
	 * @return 版本名字
	 */
	public static String getVersionName(Context context) {
		String version = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// On NameNotFoundException the empty default stays, so callers get "" rather than
			// null.
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
	public static void showTabs() {
		if (AppConfig.firstTabView != null) {
			// Each view is null-checked separately, so any of the three may be unset.
			AppConfig.firstTabView.setVisibility(View.VISIBLE);
		}
		if (AppConfig.secondTabView != null) {
			AppConfig.secondTabView.setVisibility(View.VISIBLE);
		}
		if (AppConfig.thirdTabView != null) {
			AppConfig.thirdTabView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 安装apk文件
	 * @param apk
	 * @param activity
	 */
	public static void installApk(File apk,Activity activity){
		 Intent intent=new Intent();
		 intent.setAction(Intent.ACTION_VIEW);
		 intent.setDataAndType(Uri.parse("file://"+apk.getAbsolutePath()), "application/vnd.android.package-archive");
		 activity.startActivity(intent);
	}

	/**
	 * 判断本地版本与apk版本是否不同
	 * 
	 * @param Version
	 *            apk版本名字
	 * @param context
	 *            应用程序上下文
	 * @return 返回判断结果
	 */
	public static boolean isVersionDifferent(String Version, Context context) {
		
		// Version must be non-null; any mismatch returns true, including an empty local name after
		// a failed lookup.
		if (Version.equals(getVersionName(context))) {
			return false;
		} else {
			return true;
		}
	}

	// 是否进行更新
	public static boolean isUpdating = false;
	
	public static void hideTabs() {
		if (AppConfig.firstTabView != null) {
			// GONE, unlike INVISIBLE, also frees the views' layout space.
			AppConfig.firstTabView.setVisibility(View.GONE);
		}
		if (AppConfig.secondTabView != null) {
			AppConfig.secondTabView.setVisibility(View.GONE);
		}
		if (AppConfig.thirdTabView != null) {
			AppConfig.thirdTabView.setVisibility(View.GONE);
		}
	}
}
