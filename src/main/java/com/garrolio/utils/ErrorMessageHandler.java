/*
 * Turns a handler message code into a toast: only code 4116 shows a message, and every other code
 * is ignored.
 */
package com.garrolio.utils;

import android.content.Context;
import android.os.Message;

import com.garrolio.R;

/**
 * handler 发来的错误消息代号
 * 
 */
public class ErrorMessageHandler {

	public static void handleMessage(Context c, Message msg) {
		switch (msg.what) {
		case 4116:// SD卡文件错误
			ToastUtils.showToastRes(c, R.string.sd_wrong);
			break;
		default:
			break;
		}
	}

}
