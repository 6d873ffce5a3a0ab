/*
 * Handles the server reply to submitted feedback for FeedbackActivity: success shows the
 * sy_commit_success drawable toast and closes the activity, and failure toasts the server message
 * and keeps it open.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

class FeedbackCallback extends ResponseCallback {
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			ToastUtils.showDrawableToast(activity.appContext,
					R.drawable.sy_commit_success);
			// Skips finishing an activity that is already closing.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
		}
	}
}
