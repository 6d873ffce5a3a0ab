/*
 * Reports the server's answer to a contact-service submission: on success its message is toasted
 * and ContactServiceActivity is closed, and on failure the message is toasted and logged.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class ContactServiceCallback extends ResponseCallback {
	final ContactServiceActivity activity;

	ContactServiceCallback(ContactServiceActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			ToastUtils.showToast(activity.appContext, vo.getMessage());
			// The check skips a second finish when the activity is already closing.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug("connactServiceActivity", vo.getMessage() + "--");
		}
		super.onSuccess(responseStr);
	}
}
