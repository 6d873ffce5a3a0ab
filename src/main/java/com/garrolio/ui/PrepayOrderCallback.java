/*
 * Handles the prepay order reply for the telephone consultation screen. On a true result it
 * replaces the activity's order with a new bean holding only the returned order_id. Otherwise it
 * shows and logs the server message.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PrepayOrderCallback extends ResponseCallback{
	final ChatWithDoctorByTelePhonePreparePayActivity activity;
	
	PrepayOrderCallback(ChatWithDoctorByTelePhonePreparePayActivity activity) {
		this.activity = activity;
	}

	/**
	 * 访问成功时的回调函数
	 */
	@Override
	public void onSuccess(String t) {
		ResponseVo response = JSON.parseObject(t, ResponseVo.class);
		if (response.isResult()) {
			//请求成功，保存订单号
			try {
				JSONObject object = new JSONObject(response.getInfo());
				activity.order = new InterrogationBean();
				activity.order.setOrder_id(object.getString("order_id"));
			} catch (JSONException e) {
			}
		} else {
			//请求失败
			ToastUtils.showToast(activity.appContext, response.getMessage() + "  ");
			LogUtils.logDebug(activity.TAG, response.getMessage() + "--");
		}
		
		// The base handler's onSuccess is called on both branches, after any order has been
		// stored.
		super.onSuccess(t);
	}
}
