/*
 * Loads a doctor's details for DoctorInfoDetailActivity and fills them in with bindDoctor. It then
 * gives detailPager a ViewPagerAdapter over the activity's pageViews; a failed response is toasted
 * and logged instead.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.adapter.ViewPagerAdapter;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class DoctorInfoDetailCallback extends ResponseCallback {
	final DoctorInfoDetailActivity activity;

	DoctorInfoDetailCallback(DoctorInfoDetailActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			// Here info is parsed as a single DoctorInfo object.
			activity.doctor = JSON.parseObject(vo.getInfo(), DoctorInfo.class);
			if (activity.doctor != null) {
				// bindDoctor runs before the pager is given pageViews.
				activity.bindDoctor();
			}
			// The adapter is set even when the info parses to null, so the pager still shows
			// whatever pageViews holds.
			activity.detailPager.setAdapter(new ViewPagerAdapter(
					activity.pageViews, activity.appContext));
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.TAG, vo.getMessage() + "--");
		}
		super.onSuccess(responseStr);
	}
	
	@Override
	public void onFinish() {
		// The placeholder is hidden once the request ends.
		activity.loadingLayout.setVisibility(View.GONE);
		super.onFinish();
	}
}
