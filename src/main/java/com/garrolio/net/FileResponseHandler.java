package com.garrolio.net;

import android.os.Message;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

/**
 * 下载到文件的回调: 边写边 onProgress, 写完后 onFinish(File); 失败时删除文件再 onFinish(File)
 */
public class FileResponseHandler extends FileAsyncHttpResponseHandler {

	public FileResponseHandler(File file) {
		super(file);
	}

	@Override
	public void onSuccess(File file) {
		onFinish(file);
	}

	@Override
	public void onFailure(Throwable e, File file) {
		file.delete();
		onFinish(file);
	}

	public void onFinish(File file) {
	}

	// 同 ResponseCallback: 结束消息处理前保持引用
	@Override
	protected void sendMessage(Message msg) {
		ResponseCallback.pending.add(this);
		super.sendMessage(msg);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == FINISH_MESSAGE) {
			ResponseCallback.pending.remove(this);
		}
	}
}
