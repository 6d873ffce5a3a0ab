/*
 * Handles a reply for the text-chat screen. When the parsed ResponseVo reports success, it hides
 * requestCloseLayout and shows bottomLayout; otherwise it toasts and logs the server message. Both
 * cases then call the superclass onSuccess.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

	/**
	 * 请求成功后隐藏 requestCloseLayout，显示底部栏
	 *
	 */
	class ChatPanelSwitchCallback extends ResponseCallback {
		final ChatWithDoctorByTextActivity activity;
		ChatPanelSwitchCallback(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onSuccess(String content) {
			ResponseVo r = JSON.parseObject(content, ResponseVo.class);

			// Layout visibility changes only on success, so a failed request leaves
			// requestCloseLayout on screen and the bottom bar unchanged.
			if (r.isResult()) {
				activity.requestCloseLayout.setVisibility(View.GONE);
				activity.bottomLayout.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.showToast(activity.appContext,
						new StringBuilder().append(r.getMessage()).append("  ")
								.toString());
				LogUtils.logDebug(
						activity.TAG,
						new StringBuilder().append(r.getMessage()).append("--")
								.toString());
			}
			super.onSuccess(content);
		}

	}
