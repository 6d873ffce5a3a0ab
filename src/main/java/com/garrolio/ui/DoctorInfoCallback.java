/*
 * Shows a doctor's profile in DoctorInfoActivity: the info object is parsed into activity.info and
 * passed to showDoctorInfo, and a failed response is toasted and logged.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class DoctorInfoCallback extends ResponseCallback {
	final DoctorInfoActivity activity;

	DoctorInfoCallback(DoctorInfoActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String responseStr) {
		// Hiding the placeholder first removes it on both the success and the failure path.
		activity.loadingLayout.setVisibility(View.GONE);
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			activity.info = JSON.parseObject(vo.getInfo(), DoctorInfo.class);
			// An info that parses to null leaves the screen unfilled.
			if (activity.info != null) {
				DoctorInfoActivity.showDoctorInfo(activity, activity.info);
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.TAG, vo.getMessage() + "--");
		}
	}
}
