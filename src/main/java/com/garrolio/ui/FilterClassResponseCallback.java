/*
 * Handles the department-list response. On a true result it parses the departments into the
 * activity, attaches the adapter and reopens the group of any earlier pick. Otherwise it shows and
 * logs the server message. The onFinish hook then shows the list and hides the loading view.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.adapter.DepartmentListAdapter;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.DepartmentBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class FilterClassResponseCallback extends ResponseCallback {

	final FilterClassActivity outerActivity;

	FilterClassResponseCallback(FilterClassActivity filterClassActivity) {
		this.outerActivity = filterClassActivity;
	}

	@Override
	public void onSuccess(String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if (vo.isResult()) {
			// The info field holds a JSON array of departments, and the whole list is assigned to
			// the activity's departments field.
			outerActivity.departments = JSON.parseArray(vo.getInfo(), DepartmentBean.class);
			// The adapter is built only on the first successful response; later responses reuse
			// the existing adapter object.
			if (outerActivity.classAdapter == null) {
				outerActivity.classAdapter = new DepartmentListAdapter(outerActivity.departments,
						outerActivity);
			}
			// setAdapter runs on every successful response, including when the adapter already
			// existed.
			outerActivity.classList.setAdapter(outerActivity.classAdapter);
			
			// Reopens and scrolls to the group of the picked department, if any.
			if (AppConfig.selectedClassGroup != -1) {
				outerActivity.classList.expandGroup(AppConfig.selectedClassGroup);
				outerActivity.classList.setSelectedGroup(AppConfig.selectedClassGroup);
			}
		} else {
			ToastUtils.showToast(outerActivity, vo.getMessage() + "  ");
			LogUtils.logDebug("filterClassActivity", vo.getMessage() + "--");
		}
		super.onSuccess(response);
	}

	@Override
	public void onFinish() {
		// Shows the department list and hides loading_ll_buffer in the onFinish hook, not in
		// onSuccess, so neither branch above has to do it.
		outerActivity.classList.setVisibility(View.VISIBLE);
		outerActivity.findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);
		super.onFinish();
	}
	
}
