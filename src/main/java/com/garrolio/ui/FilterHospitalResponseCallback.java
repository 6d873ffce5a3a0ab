/*
 * Handles a hospital-page response. On a true result it parses the hospitals and passes them to
 * showHospitals; otherwise it shows and logs the server message. onFinish then resets the
 * pull-to-refresh list, and it serves both the refresh path and the load-more path.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.HospitalInfoBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import java.util.List;

class FilterHospitalResponseCallback extends ResponseCallback {

	final FilterHospitalActivity outerActivity;

	FilterHospitalResponseCallback(FilterHospitalActivity filterHosptitalActivity) {
		this.outerActivity = filterHosptitalActivity;
	}
	
	@Override
	public void onSuccess(String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if (vo.isResult()) {
			// Only this page's hospitals are parsed here; whether they are appended to earlier
			// pages or replace them is decided in showHospitals.
			List<HospitalInfoBean> hospitals = JSON.parseArray(
					vo.getInfo(), HospitalInfoBean.class);
			outerActivity.showHospitals(hospitals);
		} else {
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug("FilterHosptitalActivity", vo.getMessage() + "--");
		}
		// super.onSuccess is called after either branch.
		super.onSuccess(response);
	}

	@Override
	public void onFinish() {
		// The list is enabled and shown again when the request finishes, whatever its outcome, its
		// refresh ends and the loading view is hidden.
		outerActivity.hospitalList.setEnabled(true);
		outerActivity.hospitalList.onRefreshComplete();
		outerActivity.hospitalList.setVisibility(View.VISIBLE);
		outerActivity.findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);
		super.onFinish();
	}
	
}
