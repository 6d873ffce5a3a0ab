/*
 * Loads the province list for FilterAreaActivity's expandable area list. The raw info array is
 * cached in preferences under area_cached, parsed into provinces and shown through a
 * ProvinceListAdapter. The group saved in AppConfig.selectedAreaGroup is then expanded and
 * selected. A failure is toasted and logged, and when the request ends the list is shown and the
 * loading buffer hidden.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.adapter.ProvinceListAdapter;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.ProvinceBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

class FilterAreaCallback extends ResponseCallback {
	final FilterAreaActivity activity;

	FilterAreaCallback(FilterAreaActivity act) {
		activity = act;
	}

	@Override
	public void onFailure(Throwable e, String st) {
		// A network failure is only printed and logged here, with no toast.
		e.printStackTrace();
		LogUtils.logDebug("FilterAreaActivity", st);
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			// The cache is written before parsing, so even an info string that cannot be parsed is
			// stored.
			PreferenceUtils.putString("area_cached", vo.getInfo());
			activity.provinces = JSON.parseArray(vo.getInfo(),
					ProvinceBean.class);
			if (activity.areaAdapter == null) {
				activity.areaAdapter = new ProvinceListAdapter(
						activity.provinces, activity);
			}
			activity.areaList.setAdapter(activity.areaAdapter);
			// expand and select the previously chosen province, if any
			if (AppConfig.selectedAreaGroup != -1) {
				activity.areaList.expandGroup(AppConfig.selectedAreaGroup);
				activity.areaList.setSelectedGroup(AppConfig.selectedAreaGroup);
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug("FilterAreaActivity", vo.getMessage() + "--");
		}
		super.onSuccess(responseStr);
	}

	@Override
	public void onFinish() {
		// The list is shown and the buffer hidden when the request ends.
		activity.areaList.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.loading_ll_buffer).setVisibility(View.GONE);
		super.onFinish();
	}
}
