/*
 * Handles the login reply. On success it registers a "user" push tag, sends the user to
 * BasicInfoActivity when no user name is saved, or to MyTabActivity when info is set, and then
 * finishes the login screen. On failure it shows and logs the server message.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garrolio.app.BaseApplication;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;

class LogonResponseCallback extends ResponseCallback {

	final LogonActivity outerActivity;
	
	LogonResponseCallback(LogonActivity logonActivity) {
		this.outerActivity = logonActivity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if (vo.isResult()) {
			LogUtils.logDebug("logonActivity", response);

			BaseApplication application = (BaseApplication) outerActivity.getApplication();
			// The set passed to setPushTags holds the single tag "user".
			Set<String> tags = new HashSet<String>();
			tags.add("user");
			application.setPushTags(tags);

			// An empty "user_name" preference, which LinkVerificationDataCallback fills, routes
			// the user to BasicInfoActivity, and info is forwarded to it.
			if (TextUtils.isEmpty(PreferenceUtils.getString("user_name"))) {
				outerActivity.startActivity(new Intent(outerActivity, BasicInfoActivity.class).putExtra("info", outerActivity.info));
			} else {
				// With a saved name and empty info, no activity is started, and the login screen
				// just finishes.
				if (!TextUtils.isEmpty(outerActivity.info)) {
					outerActivity.intent.setClass(outerActivity, MyTabActivity.class);
					outerActivity.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					outerActivity.intent.putExtra("info", outerActivity.info);
					outerActivity.startActivity(outerActivity.intent);
				}
			}

			if (!outerActivity.isFinishing()) {
				outerActivity.finish();
			}
		} else {
			ToastUtils.showToast(outerActivity.appContext, vo.getMessage() + "  ");
			LogUtils.logDebug(outerActivity.TAG, vo.getMessage() + "--");
		}
	}
	
}
