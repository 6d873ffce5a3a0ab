package com.garrolio.net;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * 网络请求的回调 (loopj AsyncHttpResponseHandler). 在主线程创建时回调都在主线程执行.
 */
public class ResponseCallback extends AsyncHttpResponseHandler {

	// loopj 只弱引用等待主线程处理的回调: 在结束消息处理前保持引用, 以免回调被回收而丢失
	static final Set<Object> pending = Collections.synchronizedSet(
			Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));

	@Override
	protected void sendMessage(Message msg) {
		pending.add(this);
		super.sendMessage(msg);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == FINISH_MESSAGE) {
			pending.remove(this);
		}
	}
}
