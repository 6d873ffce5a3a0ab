/*
 * Wraps a caller's ResponseCallback for GET requests and passes it the start, finish, success and
 * failure events. Around those events it shows or hides the loading dialog, sets tab state from
 * the response header, and shows failures as a toast. onStart opens the dialog only when
 * showProgress is set. onFinish dismisses it in every case.
 */
package com.garrolio.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.BaseResponseHandler;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import org.apache.http.Header;

class GetCallback extends BaseResponseHandler {
	/**
	 * Set by HttpNetUtils.get. Only linkCode, getMyDoctors and getAllDoctors can pass true.
	 */
	private final boolean showProgress;
	private final ResponseCallback callback;
	GetCallback(boolean showProgress, ResponseCallback callback) {
		this.showProgress = showProgress;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		callback.onSuccess(statusCode, content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String content) {
		LogUtils.logDebug(HttpNetUtils.class.getSimpleName(),
				content +"--");

		// 空的或不是 JSON 对象的回复没有 header, 照样交给调用者
		ResponseVo resultVo = null;
		try {
			resultVo = JSON.parseObject(content, ResponseVo.class);
		} catch (JSONException e) {
		}

		if (resultVo != null && resultVo.header != null) {
			// A positive new_reply count shows the tabs and sets AppUtils.isUpdating. A count of
			// zero or less hides the tabs and clears the flag. A reply with no header changes
			// neither.
			if (resultVo.header.new_reply > 0) {
				AppUtils.showTabs();
				AppUtils.isUpdating = true;

			} else {
				AppUtils.hideTabs();
				AppUtils.isUpdating = false;
			}
		}

		// The caller gets the content whether or not it parsed as a ResponseVo.
		callback.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFailure(Throwable e, String content) {
		callback.onFailure(e, content);
		// The caller's failure handler runs before the toast appears.
		ToastUtils.showToast(
				HttpNetUtils.currentActivity,
				e.getMessage() + " ");
	}

	@Override
	public void onSuccess(String content) {
		callback.onSuccess(content);
	}

	@Override
	public void onStart() {
		if (showProgress) {
			LoadingDialogUtils.showLoading(HttpNetUtils.currentActivity);
		}
		callback.onStart();
	}

	@Override
	public void onFinish() {
		// Dismissed whether or not showProgress opened the dialog.
		LoadingDialogUtils.dismissLoading();
		callback.onFinish();
	}
}
