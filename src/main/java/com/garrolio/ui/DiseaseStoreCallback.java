/*
 * Reports the result of storing a disease from DiseaseSummaryActivity: success shows the
 * store_success string resource, and failure toasts the server message and logs it under the
 * activity's tag.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class DiseaseStoreCallback extends ResponseCallback {
	final DiseaseSummaryActivity activity;

	DiseaseStoreCallback(DiseaseSummaryActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			// On success the server's own message is not shown.
			ToastUtils.showToastRes(activity.appContext, R.string.store_success);
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.tag, vo.getMessage() + "--");
		}
	}
}
