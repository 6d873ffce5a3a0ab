package com.garrolio.bean;

/**
 * 服务器返回的数据: {"result":..,"message":..,"info":..,"header":{"new_reply":n}}
 */
public class ResponseVo {
	private boolean result;
	private String message;
	/** info 的 JSON 文本 (对象或数组) */
	private String info;
	public HeaderBean header;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
