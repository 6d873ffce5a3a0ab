/*
 * Closes all open popups and then starts ChatActivity for a result, which comes back to the chat
 * screen's onActivityResult with request code 304.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;

import com.garrolio.utils.PopupUtils;

	/**
	 * 关闭弹窗并打开 ChatActivity
	 *
	 */
	class OpenChatClickListener implements View.OnClickListener {
		final ChatWithDoctorByTextActivity activity;
		OpenChatClickListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			PopupUtils.dismissAll();
			activity.startActivityForResult(new Intent(activity,
					ChatActivity.class), 304);
		}
	}
