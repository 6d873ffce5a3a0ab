package com.garrolio.bean;

/**
 * 软件信息
 * 
 */
public class AppInfo {
	/**
	 * 如果有版本更新,更新的版本号
	 */
	public String android_version;
	
	/**
	 * 如果有版本更新,应用的名称
	 */
	public String androind_app_name;
	
	/**
	 * 如果有版本更新,更新内容信息
	 */
	public String android_update_info;
	
}
