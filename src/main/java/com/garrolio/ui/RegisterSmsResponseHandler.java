/*
 * Handles the reply to the verification-code SMS request. On success it starts a 60-second
 * countdown that ticks once a second on the activity's code button. The server message is shown as
 * a toast in both cases but is logged only on failure.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

/**
 * 发送短信响应类
 * 
 */
class RegisterSmsResponseHandler extends ResponseCallback {

	final RegisterActivity activity;

	RegisterSmsResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
		if (rvo.isResult()) {
			activity.countdownTimer = new SendCodeCountDownTimer(activity, 60000, 1000);
			activity.countdownTimer.start();
			ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
		} else {
			ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
			LogUtils.logDebug("RegisterActivity", rvo.getMessage() + "--"); }
		super.onSuccess(content);
	}
}
