/*
 * Handles the doctor list request for DoctorListFragment. A true result is parsed from JSON into
 * DoctorInfo objects and passed to showDoctors. A false result shows its message as a toast and
 * logs it, and a failed request passes null to showDoctors. onFinish then restores the list
 * whichever way the request ended.
 */
package com.garrolio.ui.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

class DoctorListCallback extends ResponseCallback {
	final DoctorListFragment fragment;

	DoctorListCallback(DoctorListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Calls showDoctors with null before the base handling, so the fragment still gets a
		// result when the request fails.
		fragment.showDoctors(null);
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if(vo.isResult()){
			// The info field holds a JSON array, parsed into one DoctorInfo per element.
			List<DoctorInfo> doctors = JSON.parseArray(vo.getInfo(), DoctorInfo.class);
			fragment.showDoctors(doctors);
		}else{
			ToastUtils.showToast(fragment.getActivity(), vo.getMessage()+"  ");
			LogUtils.logDebug("DoctorListFragment", vo.getMessage()+"--");
		}
		super.onSuccess(response);
	}

	@Override
	public void onFinish() {
		// Runs after success or failure, so content is revealed, the loading view hidden and a
		// pull ended either way.
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();
		super.onFinish();
	}
}
