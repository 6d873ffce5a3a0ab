/*
 * Routes messages for the chat screen on the handler's thread. A volume level updates the
 * recording amplitude view, an image item opens the image detail screen with its content, and any
 * other what code goes to the shared error handler.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garrolio.bean.ContentBean;
import com.garrolio.utils.ChatItemHelper;
import com.garrolio.utils.ErrorMessageHandler;

class ChatMessageHandler extends Handler{
	final ChatWithDoctorByTextActivity activity;
	
	ChatMessageHandler(ChatWithDoctorByTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// 录音音量变化
			case 4128:
				int state = (Integer) msg.obj;
				ChatItemHelper.setAmplitudeBackground(state, activity.volumeAmpView);
				break;
			// 查看图片详情
			case 4131:
				ContentBean content = (ContentBean) msg.obj;
				activity.startActivity(new Intent(activity, ChatWithDocReceiveImgDetailActivity.class).putExtra("info", content));
				break;
			default:
				ErrorMessageHandler.handleMessage(activity.appContext, msg);
				break;
		}
	}
}
