/*
 * Handles the login response before the caller sees it. On success, it stores the credentials, the
 * islogon flag and the user fields from the info object in preferences, and sets the push tags. On
 * failure, it shows the server message, clears the push alias and tags, and wipes all preferences
 * and the stored token. In both cases the wrapped callback then receives the same status and
 * content. Only onSuccess(int, String) is overridden, and that event reaches it through
 * PostCallback.
 */
package com.garrolio.http;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.garrolio.app.BaseApplication;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.AccessTokenStore;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调类
 * 
 */
class LoginCallback extends ResponseCallback {
	/**
	 * The map sent as the login body. It has a raw type, so its values are cast to String when
	 * read.
	 */
	private final HashMap params;
	private final ResponseCallback callback;
	LoginCallback(HashMap params, ResponseCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseVo resultVo = JSON.parseObject(content, ResponseVo.class);
		if (resultVo.isResult()) {
			PreferenceUtils.putString("username",
					(String) params.get("username"));
			PreferenceUtils.putString("password",
					(String) params.get("password"));
			// Set before the info object is parsed, so it stays true even if the fields below fail
			// to parse.
			PreferenceUtils.putBoolean("islogon", true);

			String session_token, user_id, user_name, balance, userage, usersex;
			// 如果返回成功
			try {
				// getString and getInt throw when a key is missing. A single absent required field
				// skips every step after it, including the push tags.
				JSONObject jsonObj = new JSONObject(resultVo.getInfo());
				session_token = jsonObj.getString("session_token");
				balance = jsonObj.getString("balance");
				userage = jsonObj.getString("user_age");
				usersex = jsonObj.getString("user_sex");
				user_id = jsonObj.getString("user_id");
				user_name = jsonObj.getString("user_name");

				int haved_question = jsonObj.getInt("haved_question");
				// Only positive counts are stored. A zero leaves any earlier value in place.
				if (haved_question > 0) {
					PreferenceUtils.putInt("haved_question",
							haved_question);
				}

				// Empty values are skipped, so the previously stored value stays.
				if (!TextUtils.isEmpty(user_id)) {
					PreferenceUtils.putString("user_id", user_id);
				}

				if (!TextUtils.isEmpty(user_name)) {
					PreferenceUtils.putString("user_name",
							user_name);
				}

				if (!TextUtils.isEmpty(session_token)) {
					PreferenceUtils.putString("session_token",
							session_token);
				}

				if (!TextUtils.isEmpty(balance)) {
					PreferenceUtils.putString("balance", balance);
				}

				if (!TextUtils.isEmpty(userage)) {
					PreferenceUtils.putString("user_age",
							userage);
				}
				if (!TextUtils.isEmpty(usersex)) {
					PreferenceUtils.putString("user_sex",
							usersex);
				}
				BaseApplication mApplication = (BaseApplication) HttpNetUtils.currentActivity
						.getApplication();

				// The push tags are replaced with the single tag user.
				Set<String> pushTags = new HashSet<String>();
				pushTags.add("user");
				mApplication.setPushTags(pushTags);

				// movement_inform 为可选字段
				try {
					// A missing key throws here and is only logged, so the outer handler is never
					// reached.
					String movement_inform = jsonObj
							.getString("movement_inform");
					if (!TextUtils.isEmpty(movement_inform)) {
						PreferenceUtils.putString(
								"movement_inform",
								movement_inform);
					}
				} catch (JSONException e) {
					LogUtils.logDebug(HttpNetUtils.class.getSimpleName(),
							e.getMessage() + "--");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// 如果返回的信息为错误，以toast形式给出错误信息
			ToastUtils.showToast(HttpNetUtils.currentActivity,
					resultVo.getMessage() + "  ");
			LogUtils.logDebug("tologon",
					resultVo.getMessage() + "--");
			// 清除推送别名和标签
			JPushInterface.setAliasAndTags(
					HttpNetUtils.currentActivity.getApplication(),
					"0", new HashSet<String>());
			// clearAll also removes the saved username and password. islogon is then written back
			// as false so that get and post stop adding session fields.
			PreferenceUtils.clearAll();
			PreferenceUtils.putBoolean("islogon", false);
			AccessTokenStore.clearToken(HttpNetUtils.currentActivity); // 清除token本地数据
		}

		// Runs after the preference updates in both branches, so the caller can read the new login
		// state.
		callback.onSuccess(statusCode, content);
	}

}
