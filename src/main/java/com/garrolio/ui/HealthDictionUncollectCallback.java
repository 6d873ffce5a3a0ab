/*
 * Counterpart of HealthDictionCollectCallback for uncollecting. On success it restores the store
 * icon's selector background, clears extra_is_collected and shows a delete toast. Otherwise it
 * shows and logs the server message.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class HealthDictionUncollectCallback extends ResponseCallback {

	final HealthDictionDetailActivity outerActivity;

	HealthDictionUncollectCallback(HealthDictionDetailActivity healthDictionDetailActivity) {
		this.outerActivity = healthDictionDetailActivity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if (vo.isResult()) {
			outerActivity.storeIcon.setBackgroundResource(R.drawable.gd_store_selector);
			outerActivity.healthDiction.extra_is_collected = false;
			// Unlike the collect path, this resolves the string first and uses showToast rather
			// than showToastRes.
			ToastUtils.showToast(outerActivity.appContext, outerActivity.appContext.getString(R.string.delete_success));
		} else {
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(outerActivity.TAG, vo.getMessage() + "--");
		}
	}

}
