package com.garrolio.bean;

/**
 * 新的回复数量 (服务器返回)
 *
 */
public class HeaderBean {

	/**
	 * 新回复数量
	 */
	public int new_reply;
}
