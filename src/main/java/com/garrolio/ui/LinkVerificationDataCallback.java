/*
 * Handles the reply to submitting verification data. On success it saves the trimmed user name,
 * shows the server message and finishes. On failure it shows and logs the message and stays open.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

class LinkVerificationDataCallback extends ResponseCallback {

	final LinkVerificationDataActivity outerActivity;
	
	LinkVerificationDataCallback(LinkVerificationDataActivity linkVerificationDataActivity) {
		this.outerActivity = linkVerificationDataActivity;
	}

	@Override
	public void onSuccess(String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if (vo.isResult()) {
			// LogonResponseCallback checks this key to decide whether to send the user to
			// BasicInfoActivity, so saving it here skips that screen on later logins.
			PreferenceUtils.putString("user_name", outerActivity.userName.trim());
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage() + "  ");
			if (!outerActivity.isFinishing()) {
				outerActivity.finish();
			}
		} else {
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(outerActivity.TAG, vo.getMessage() + "--");
		}
		super.onSuccess(response);
	}

}
