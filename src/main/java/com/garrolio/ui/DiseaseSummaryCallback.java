/*
 * Loads one disease's details for DiseaseSummaryActivity. On success it stores them in both
 * diseaseBean and intentInfo.diseaseListBean and then calls showSummary; a failure is toasted and
 * logged.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class DiseaseSummaryCallback extends ResponseCallback {
	final DiseaseSummaryActivity activity;

	DiseaseSummaryCallback(DiseaseSummaryActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			// Here info is parsed as a single object, not an array.
			activity.diseaseBean = JSON.parseObject(vo.getInfo(),
					DiseaseListBean.class);
			activity.intentInfo.diseaseListBean = activity.diseaseBean;
			activity.showSummary();
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.tag, vo.getMessage() + "--");
		}
	}
}
