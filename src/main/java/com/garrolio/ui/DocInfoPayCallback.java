/*
 * Acts on the server's answer to a balance payment for one interrogation. If balance_pay_result is
 * true, a success toast is shown and showPaySuccess gets the order id. Otherwise the same bean,
 * with order type "2", goes to PayByAliPayActivity and this activity closes.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DocInfoPayCallback extends ResponseCallback {
	final DocInfoInterroActivity activity;
	/**
	 * The interrogation being paid; its order type is changed in place when balance_pay_result is
	 * false.
	 */
	private final InterrogationBean bean;

	DocInfoPayCallback(DocInfoInterroActivity act, InterrogationBean bean) {
		activity = act;
		this.bean = bean;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseVo vo = JSON.parseObject(responseStr, ResponseVo.class);
		if (vo.isResult()) {
			try {
				// The info string must hold a JSON object; a parse error or a missing key skips
				// both branches and shows nothing.
				JSONObject obj = new JSONObject(vo.getInfo());
				if (obj.getBoolean("balance_pay_result")) {
					ToastUtils.showToastRes(activity.appContext,
							R.string.pay_success);
					DocInfoInterroActivity.showPaySuccess(activity, bean.getOrder_id());
				} else {
					bean.setOrder_type("2");
					Bundle b = new Bundle();
					b.putSerializable("info", bean);
					activity.startActivity(new Intent(activity,
							PayByAliPayActivity.class).putExtras(b));
					if (!activity.isFinishing()) {
						activity.finish();
					}
				}
			} catch (JSONException e) {
			}
		} else {
			ToastUtils.showToast(activity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(activity.simpleName, vo.getMessage() + "--");
		}
		super.onSuccess(responseStr);
	}
}
