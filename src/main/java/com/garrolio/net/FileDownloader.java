package com.garrolio.net;

import java.io.File;

/**
 * 下载文件到 target, 完成后 (失败也) 在主线程调用 listener.onFinish(); 失败时不留下文件
 */
public class FileDownloader {
	private static AsyncHttpClient client;

	public static void download(String url, final File target,
			final ResponseCallback listener) {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		client.download(url, new FileResponseHandler(new File(target.getPath() + ".part")) {
			@Override
			public void onFinish(File file) {
				if (file.exists()) {
					file.renameTo(target);
				}
				listener.onFinish();
			}
		});
	}
}
