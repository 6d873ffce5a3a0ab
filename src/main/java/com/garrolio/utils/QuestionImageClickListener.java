/*
 * Passes a tapped question image to the handler given by bindQuestion. Each click sends a message
 * with code 4131 carrying the item's ContentBean, and the handler's owner decides what happens.
 */
package com.garrolio.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garrolio.bean.ContentBean;

/**
 * 功能描述 ：点击问题图片
 */
class QuestionImageClickListener implements View.OnClickListener{
	private final Handler handler;
	private final ContentBean contentBean;
	QuestionImageClickListener(Handler handler,
			ContentBean contentBean) {
		super();
		this.handler = handler;
		this.contentBean = contentBean;
	}

	@Override
	public void onClick(View v) {
		// 通知 handler 处理该图片的点击
		Message msg = handler.obtainMessage();
		msg.what = 4131;
		msg.obj = contentBean;
		handler.sendMessage(msg);
	}
}
