/*
 * Handles the registration reply. On success it saves the login credentials, the logged-on flag
 * and the session token to preferences, and tags the push service with "user". It then closes the
 * stored previous screen, keeps any movement_inform text, opens MainActivity with CLEAR_TOP and
 * finishes the register screen. A failed result shows and logs the server message. A reply whose
 * info lacks session_token is only logged, so the user stays on the register screen.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.app.BaseApplication;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册响应类 
 *
 */
class RegisterResponseHandler extends ResponseCallback {

	final RegisterActivity activity;

	RegisterResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
		if (rvo.isResult()) {
			try {
				JSONObject jo = new JSONObject(rvo.getInfo());
				ToastUtils.showToastRes(activity.appContext, R.string.register_success);
				PreferenceUtils.putString("username", activity.mobile);
				PreferenceUtils.putString("password", activity.password);
				PreferenceUtils.putBoolean("islogon", true);
				PreferenceUtils.putString("session_token", jo.getString("session_token"));
				BaseApplication app = (BaseApplication) activity.getApplication();
				Set<String> tags = new HashSet<String>();
				tags.add("user");
				app.setPushTags(tags);
				if(AppConfig.previousActivity != null && !AppConfig.previousActivity.isFinishing()) {
					AppConfig.previousActivity.finish();
				}
				// movement_inform is optional. Its own try block keeps a missing key from skipping
				// the navigation below; the miss is only logged.
				try {
					String movementInform = jo.getString("movement_inform");
					if(!TextUtils.isEmpty(movementInform)) {
						PreferenceUtils.putString("movement_inform", movementInform);
					}
				} catch (JSONException e) {
					LogUtils.logDebug("RegisterActivity", rvo.getInfo() + "--"); }
				
				Intent intent = new Intent(activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The info extra is forwarded to MainActivity only when the register screen holds
				// one.
				if(activity.info != null) {
					intent.putExtra("info", activity.info);
				}
				
				activity.startActivity(intent);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			} catch (JSONException e) {
				LogUtils.logDebug("RegisterActivity", rvo.getInfo() + "--"); }
		} else {
			ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
			LogUtils.logDebug("RegisterActivity", rvo.getMessage() + "--"); }
		super.onSuccess(content);
	}
}
