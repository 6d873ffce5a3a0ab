package com.garrolio.net;

/**
 * 可指定字符集的回调
 */
public class BaseResponseHandler extends ResponseCallback {

	public BaseResponseHandler() {
	}

	public BaseResponseHandler(String charset) {
		setCharset(charset);
	}
}
