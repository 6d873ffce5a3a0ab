/*
 * Handles the balance payment reply for the telephone consultation. When balance_pay_result is
 * true it shows the pay success toast and dialog. When it is false it marks the order as type "1",
 * passes it to the Alipay screen and closes this screen. A false server result only shows and logs
 * the message.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TelephoneBalancePayCallback extends ResponseCallback{
	final ChatWithDoctorByTelePhonePreparePayActivity activity;
	
	TelephoneBalancePayCallback(ChatWithDoctorByTelePhonePreparePayActivity activity) {
		this.activity = activity;
	}

	/**
	 * 访问成功时的回调函数
	 */
	@Override
	public void onSuccess(String t) {
		ResponseVo response = JSON.parseObject(t, ResponseVo.class);
		if (response.isResult()) {
			//请求成功
			try {
				JSONObject object = new JSONObject(response.getInfo());
				boolean result = object.getBoolean("balance_pay_result");
				if (result) {
					//余额支付成功
					ToastUtils.showToastRes(activity.appContext, R.string.pay_success);
					activity.showPaySuccessDialog();
				} else {
					//余额支付失败, 跳转到支付宝支付
					activity.order.setOrder_type("1");
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", activity.order);
					activity.startActivity(new Intent(activity, PayByAliPayActivity.class).putExtras(bundle));

					if (!activity.isFinishing())
						activity.finish();
				}
			} catch (JSONException e) {
			}
		} else {
			//请求失败
			ToastUtils.showToast(activity.appContext, response.getMessage() + "  ");
			LogUtils.logDebug(activity.TAG, response.getMessage() + "--");
		}
		
		super.onSuccess(t);
	}
}
