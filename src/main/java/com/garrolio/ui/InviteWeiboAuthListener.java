package com.garrolio.ui;

import android.os.Bundle;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.utils.AccessTokenStore;
import com.garrolio.utils.ToastUtils;

import weibo.sdk.android.Oauth2AccessToken;

/**
 * Takes the authorization values from the Weibo SDK callback.
 */
class InviteWeiboAuthListener implements weibo.sdk.android.WeiboAuthListener {

	final InviteActivity outerActivity;
	
	InviteWeiboAuthListener(InviteActivity inviteActivity) {
		this.outerActivity = inviteActivity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle value) {
		// The token is kept in AppConfig in every case. It is saved and the success toast is shown
		// only when isSessionValid() on it returns true.
		String token = value.getString("access_token");
		String expires_in = value.getString("expires_in");
		AppConfig.accessToken = new Oauth2AccessToken(token, expires_in);
		if (AppConfig.accessToken.isSessionValid()) {
			AccessTokenStore.saveToken(outerActivity, AppConfig.accessToken);
			ToastUtils.showToastRes(outerActivity.appContext, R.string.authorize_success);
		}
	}

	@Override
	public void onError(weibo.sdk.android.WeiboDialogError error) {
	}

	@Override
	public void onWeiboException(weibo.sdk.android.WeiboException e) {
	}
	
}
