/*
 * Confirm button of the payment confirmation popup. A click closes the popups, puts the order_id
 * from the NewOrder info into new params, and posts the payment to HttpNetUtils.pay with the
 * confirm callback.
 */
package com.garrolio.http;

import android.view.View;

import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayConfirmClickListener implements View.OnClickListener {
	final OrderPayCallback parent;
	private final ResponseCallback callback;
	private final JSONObject jsonObj;

	PayConfirmClickListener(OrderPayCallback parent, JSONObject jsonObj,
			ResponseCallback callback) {
		this.parent = parent;
		this.jsonObj = jsonObj;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		PopupUtils.dismissAll();
		RequestParams params = new RequestParams();
		try {
			// A missing order_id is only printed. The payment is still posted, without that field.
			params.put("order_id", jsonObj.getString("order_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpNetUtils.pay(HttpNetUtils.currentActivity, params, callback);
	}

}
