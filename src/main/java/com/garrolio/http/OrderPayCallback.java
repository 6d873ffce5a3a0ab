/*
 * Handles the NewOrder response. On success, it reads the payment message and button labels from
 * the info object and shows a confirmation popup: confirm starts the payment, cancel closes the
 * popup. On failure, it shows the server message as a toast. In both cases the wrapped callback
 * receives start, finish and the content. The popup uses the given view and
 * HttpNetUtils.currentActivity.
 */
package com.garrolio.http;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付请求回调类
 * 
 */
class OrderPayCallback extends ResponseCallback {

	private final ResponseCallback callback;
	private final View view;
	private final ResponseCallback confirmCallback;

	OrderPayCallback(ResponseCallback callback, View view,
			ResponseCallback confirmCallback) {
		this.callback = callback;
		this.view = view;
		this.confirmCallback = confirmCallback;
	}

	@Override
	public void onProgress(int current, int total) {
		DecimalFormat fractionFormat = new DecimalFormat("0.00",
				DecimalFormatSymbols.getInstance(Locale.US));
		// Progress is only logged, as a whole percent. For example, 300 of 1200 formats to 0.25,
		// which gives 25.
		float fraction = Float.parseFloat(fractionFormat.format(current
				/ (total * 1f)));
		int progress = (int) (fraction * 100);
		LogUtils.logDebug("TAG", "SS---->" + progress + "");
		super.onProgress(current, total);

	}

	@Override
	public void onSuccess(String content) {
		// Only the single-argument onSuccess is overridden, and that event reaches it through
		// PostCallback.
		ResponseVo resultVo = JSON.parseObject(content, ResponseVo.class);
		if (resultVo.isResult()) {
			// 如果返回成功
			try {
				// If extra_pay_message or either button label is missing, the catch below is
				// reached and no popup appears. Only the caller's onSuccess runs.
				JSONObject jsonObj = new JSONObject(resultVo.getInfo());
				String extra_pay_message = jsonObj
						.getString("extra_pay_message");
				String confirmBtnText = jsonObj
						.getString("extra_confirm_button");
				String cancelBtnText = jsonObj.getString("extra_cancel_button");
				// jsonObj goes to the confirm listener, which reads order_id from it when the
				// button is clicked.
				PopupUtils.showConfirmDialog(HttpNetUtils.currentActivity, view,
						extra_pay_message, new PayConfirmClickListener(this,
								jsonObj, confirmCallback),
						new PayCancelClickListener(this), confirmBtnText,
						cancelBtnText, true);
			} catch (JSONException e) {
			}
		} else {
			// 如果返回的信息为错误，以toast形式给出错误信息
			ToastUtils.showToast(HttpNetUtils.currentActivity,
					resultVo.getMessage() + "  ");
			LogUtils.logDebug(HttpNetUtils.class.getSimpleName(),
					resultVo.getMessage() + "--");
		}

		// Reached in every branch after the popup or toast, so the caller sees the content as
		// well.
		callback.onSuccess(content);

	}

	@Override
	public void onStart() {
		callback.onStart();
	}

	@Override
	public void onFinish() {
		callback.onFinish();
	}
}
