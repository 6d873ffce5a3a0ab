/*
 * Handles the server's reply to a balance payment on the text-chat screen. onSuccess parses the
 * reply into a ResponseVo and then reads balance_pay_result from its info JSON. When it is true,
 * the handler shows a success toast, moves the order buttons to the wait_staff state and opens
 * PayCallBackActivity with the order id. When it is false, the interrogation bean goes to
 * PayByAliPayActivity and the chat screen closes. A failed result only shows and logs the server
 * message, and onSuccess always ends by calling the superclass version.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ChatItemHelper;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额支付请求的回调：成功则进入支付结果页，否则转到支付宝支付
 */
class BalancePayCallback extends ResponseCallback {
	final ChatWithDoctorByTextActivity activity;
	/**
	 * Receives progress updates only; success replies are handled here and are not passed on to
	 * it.
	 */
	private final ResponseCallback callback;
	
	BalancePayCallback(ChatWithDoctorByTextActivity activity, ResponseCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onProgress(int progress, int total) {
		callback.onProgress(progress, total);
	}
	
	@Override
	public void onSuccess(String content) {
		LogUtils.logDebug(activity.TAG, content);
		ResponseVo responseVo = JSON.parseObject(content, ResponseVo.class);
		if (responseVo.isResult()) {

			// 余额支付通过后
			try {
				// getBoolean throws JSONException when info is not a JSON object or lacks the key;
				// in that case neither branch runs and no screen opens.
				JSONObject value = new JSONObject(responseVo.getInfo());
				boolean balance_pay_result = value
						.getBoolean("balance_pay_result");
				if (balance_pay_result) {
					// 余额支付成功
					ToastUtils.showToastRes(activity.appContext,
							R.string.pay_success);

					ChatItemHelper.setOrderButtonState("wait_staff", activity.modeButton,
							activity.bottomLayout, activity.questionOverLayout, activity.toRatingLayout,
							activity.requestCloseLayout);

					// 支付成功
					activity.startActivity(new Intent(activity,
							PayCallBackActivity.class).putExtra("info",
							activity.interrogation.getOrder_id()));
				} else {
					// The bean is changed in place before it goes into the Bundle, so the next
					// screen receives it with order_type 2.
					activity.interrogation.setOrder_type("2");
					Bundle b = new Bundle();
					b.putSerializable("info", activity.interrogation);
					// 余额支付失败，调取支付宝支付
					activity.startActivity(new Intent(activity,
							PayByAliPayActivity.class).putExtras(b));
					// Only this path closes the chat screen; after a balance success the chat
					// screen stays open beneath PayCallBackActivity.
					if (!activity.isFinishing()) {
						activity.finish();
					}
				}
			} catch (JSONException e) {
			}
		} else {
			// 代表没有调取成功
			ToastUtils.showToast(activity.appContext,
					new StringBuilder()
							.append(responseVo.getMessage())
							.append("  ")
							.toString());
			LogUtils.logDebug(activity.TAG,
					new StringBuilder()
							.append(responseVo.getMessage())
							.append("--")
							.toString());
		}
		super.onSuccess(content);
	}
}
