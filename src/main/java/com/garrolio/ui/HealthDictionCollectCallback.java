/*
 * Handles the reply to collecting the current health entry. On success it shows a toast, fills the
 * star icon and marks the entry collected. Otherwise it shows and logs the server message.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class HealthDictionCollectCallback extends ResponseCallback {

	final HealthDictionDetailActivity outerActivity;

	HealthDictionCollectCallback(HealthDictionDetailActivity healthDictionDetailActivity) {
		this.outerActivity = healthDictionDetailActivity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if (vo.isResult()) {
			ToastUtils.showToastRes(outerActivity.appContext, R.string.store_success);
			outerActivity.storeIcon.setBackgroundResource(R.drawable.bd_star_filled);
			// The flag is set on the entry itself, so the collected state matches the filled star.
			outerActivity.healthDiction.extra_is_collected = true;
		} else {
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(outerActivity.TAG, vo.getMessage() + "--");
		}
	}

}
