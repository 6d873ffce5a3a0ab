package com.garrolio.ui;

import android.os.Bundle;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.utils.AccessTokenStore;
import com.garrolio.utils.ToastUtils;

import weibo.sdk.android.a_2;

/**
 * Takes the authorization values from the Weibo SDK callback.
 */
class InviteWeiboAuthListener implements weibo.sdk.android.e {

	final InviteActivity outerActivity;
	
	InviteWeiboAuthListener(InviteActivity inviteActivity) {
		this.outerActivity = inviteActivity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(Bundle value) {
		// The token is kept in AppConfig in every case. It is saved and the success toast is shown
		// only when a() on it returns true.
		String token = value.getString("access_token");
		String expires_in = value.getString("expires_in");
		AppConfig.accessToken = new a_2(token, expires_in);
		if (AppConfig.accessToken.a()) {
			AccessTokenStore.saveToken(outerActivity, AppConfig.accessToken);
			ToastUtils.showToastRes(outerActivity.appContext, R.string.authorize_success);
		}
	}

	@Override
	public void a(weibo.sdk.android.f error) {
	}

	@Override
	public void a(weibo.sdk.android.g e) {
	}
	
}
