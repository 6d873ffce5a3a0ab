/*
 * Handles the reply to submitting a name for verification. It shows the server message and logs it
 * on failure. In both cases it opens MyTabActivity with info "myDoctor" and finishes this screen.
 */
package com.garrolio.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class LinkVerificationNameCallback extends ResponseCallback {

	final LinkVerificationNameActivity outerActivity;
	
	LinkVerificationNameCallback(LinkVerificationNameActivity linkVerificationNameActivity) {
		this.outerActivity = linkVerificationNameActivity;
	}

	@Override
	public void onSuccess(String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if (vo.isResult()) {
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage());
		} else {
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(outerActivity.TAG, vo.getMessage() + "--");
		}

		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MyTabActivity forward and clears the
		// activities above it in the task.
		outerActivity.startActivity(new Intent(outerActivity, MyTabActivity.class).putExtra("info",
				"myDoctor").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		if (!outerActivity.isFinishing()) {
			outerActivity.finish();
		}
		super.onSuccess(response);
	}

}
