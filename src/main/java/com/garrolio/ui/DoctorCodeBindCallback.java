/*
 * Finishes the doctor binding flow. The server message is toasted, and also logged on failure.
 * Then MyTabActivity is started with info set to myDoctor and DoctorCodeActivity closes, whatever
 * the outcome.
 */
package com.garrolio.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class DoctorCodeBindCallback extends ResponseCallback {
	final DoctorCodeActivity activity;

	DoctorCodeBindCallback(DoctorCodeActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			ToastUtils.showToast(activity.appContext, vo.getMessage());
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(DoctorCodeActivity.TAG, vo.getMessage() + "--");
		}
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing MyTabActivity in the back stack and clears
		// the screens above it.
		activity.startActivity(new Intent(activity, MyTabActivity.class)
				.putExtra("info", "myDoctor").setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
