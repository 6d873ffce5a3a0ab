/*
 * Fills DiseaseListActivity's list from the server: on success the info array is parsed into
 * diseaseList and shown through a new DiseaseNameAdapter, and on failure the message is toasted
 * and logged.
 */
package com.garrolio.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.adapter.DiseaseNameAdapter;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class DiseaseListCallback extends ResponseCallback {
	final DiseaseListActivity activity;

	DiseaseListCallback(DiseaseListActivity act) {
		activity = act;
	}

	@Override
	public void onStart() {
		// The loading placeholder is hidden as soon as the request starts, before any result
		// arrives.
		activity.loadingLayout.setVisibility(View.GONE);
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			// diseaseList is also read by DiseaseListItemClickListener to pick the clicked entry.
			activity.diseaseList = JSON.parseArray(vo.getInfo(),
					DiseaseListBean.class);
			activity.listView.setAdapter(new DiseaseNameAdapter(
					activity.diseaseList, activity.appContext));
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.tag, vo.getMessage() + "--");
		}
	}
}
