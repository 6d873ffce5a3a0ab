/*
 * Handles the my-doctors page request. A true result is parsed from JSON into DoctorInfo objects
 * and passed to MyDoctorFragment.showDoctors, which replaces or appends depending on the
 * fragment's page. A false result shows and logs the server message. onFinish then hides the
 * loading view.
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

class MyDoctorCallback extends ResponseCallback{

	final MyDoctorFragment fragment;

	MyDoctorCallback(MyDoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if(vo.isResult()){
			List<DoctorInfo> doctors = JSON.parseArray(vo.getInfo(), DoctorInfo.class);
			fragment.showDoctors(doctors);
		}else{
			// showDoctors is not called on this path, so the fragment's list and paging flags keep
			// their values.
			ToastUtils.showToast(fragment.getActivity(), vo.getMessage()+"  ");
			LogUtils.logDebug("MyDoctorFragment", vo.getMessage()+"--");
		}
		super.onSuccess(response);
	}

	@Override
	public void onFinish() {
		// Runs after every request and always hides the loading view and ends a pull.
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();
		super.onFinish();
	}

	

}
