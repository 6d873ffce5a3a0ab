/*
 * Handles a reply for the text-chat screen. On success it closes all popups and moves the order
 * buttons to the wait_to_comment state through ChatItemHelper. On failure it toasts and logs the
 * server message. Both paths then call the superclass onSuccess.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ChatItemHelper;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.ToastUtils;

	/**
	 * 发起请求评价的请求的回调类
	 *
	 */
	class WaitToCommentCallback extends ResponseCallback {
		final ChatWithDoctorByTextActivity activity;
		WaitToCommentCallback(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onSuccess(String content) {
			ResponseVo responseVo = JSON.parseObject(content, ResponseVo.class);
			if (responseVo.isResult()) {
				// Popups close only on success, so after a failure any open popup stays on screen.
				PopupUtils.dismissAll();
				ChatItemHelper.setOrderButtonState("wait_to_comment", activity.modeButton, activity.bottomLayout,
						activity.questionOverLayout, activity.toRatingLayout, activity.requestCloseLayout);
			} else {
				ToastUtils.showToast(activity.appContext,
						new StringBuilder().append(responseVo.getMessage()).append("  ")
								.toString());
				LogUtils.logDebug(
						activity.TAG,
						new StringBuilder().append(responseVo.getMessage()).append("--")
								.toString());
			}
			super.onSuccess(content);
		}

	}
