package com.garrolio.net;

/**
 * 网络请求客户端 (loopj AsyncHttpClient). 设置了 http.proxyHost/http.proxyPort 时经该代理访问.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	public AsyncHttpClient() {
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
	}

	/** 下载文件: GET 的内容写入 handler 的文件 */
	public void download(String url, FileResponseHandler handler) {
		get(url, handler);
	}
}
