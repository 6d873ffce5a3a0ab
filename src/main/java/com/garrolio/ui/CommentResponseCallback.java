/*
 * Handles the reply to a submitted rating on the comment screen. On success it shows a drawable
 * toast, packs the three ratings and the typed text into a result Intent for modes 1000 and 1, and
 * then closes the screen. On failure it toasts and logs the server message and leaves the screen
 * open. Both paths end with the superclass onSuccess.
 */
package com.garrolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

/**
 * 
 * 提交评价的回调
 * 
 */
class CommentResponseCallback extends ResponseCallback {
	final CommentActivity activity;
	CommentResponseCallback(CommentActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSuccess(String content) {
		ResponseVo responseVo = JSON.parseObject(content, ResponseVo.class);
		if (responseVo.isResult()) {
			ToastUtils.showDrawableToast(activity.appContext,
					R.drawable.sy_commit_success);

			// The grades and the typed text go back to the status screen (mode 1000), "info" true to
			// the chat (mode 1). The ratings are float values turned into strings, so 4 stars becomes "4.0".
			if (1000 == activity.mode || 1 == activity.mode) {
				Bundle bundle = new Bundle();
				bundle.putString("effect_grade",
						activity.effectRating.getRating() + "");
				bundle.putString("attitude_grade", activity.serviceRating.getRating()
						+ "");
				bundle.putString("speed_grade", activity.speedRating.getRating()
						+ "");

				bundle.putString("comment_content", activity.content);
				bundle.putBoolean("info", true);

				// setResult runs before finish() below so the caller receives this data; in any
				// other mode no result is set and the caller gets RESULT_CANCELED.
				activity.setResult(Activity.RESULT_OK, new Intent(
						activity,
						ChatWithDoctorByTelePhoneOrderStatusActivity.class)
						.putExtras(bundle));
			}
			if (!activity.isFinishing()) {
				activity.finish();
			}
		} else {
			ToastUtils.showToast(activity.appContext,
					new StringBuilder().append(responseVo.getMessage())
							.append("  ").toString());
			LogUtils.logDebug(
					activity.TAG,
					new StringBuilder().append(responseVo.getMessage())
							.append("--").toString());
		}
		super.onSuccess(content);
	}
}
