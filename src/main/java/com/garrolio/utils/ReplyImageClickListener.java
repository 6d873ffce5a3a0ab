/*
 * Sends the tapped reply image's ContentBean to the handler as message 4131, the same code
 * question images use, and leaves the handler to act on it.
 */
package com.garrolio.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garrolio.bean.ContentBean;

/**
 * 功能描述 ：点击回复的图片项
 */
class ReplyImageClickListener implements View.OnClickListener{
	private final Handler handler;
	private final ContentBean contentBean;

	
	ReplyImageClickListener(Handler handler,
			ContentBean contentBean) {
		super();
		this.handler = handler;
		this.contentBean = contentBean;
	}


	@Override
	public void onClick(View v) {
		 Message msg = handler.obtainMessage();
		 msg.what = 4131;
		 msg.obj = contentBean;
		 handler.sendMessage(msg);
	}
}
