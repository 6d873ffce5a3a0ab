/*
 * Relays the outcome of a share request to InviteActivity's handler. Completion posts 136, and an
 * error posts 25 with the exception message.
 */
package com.garrolio.ui;

import android.os.Message;

import com.garrolio.utils.LoadingDialogUtils;

class InviteShareCallback implements weibo.sdk.android.net.RequestListener {

	final InviteActivity outerActivity;
	
	InviteShareCallback(InviteActivity inviteActivity) {
		this.outerActivity = inviteActivity;
	}

	@Override
	public void onComplete(String response) {
		// The loading dialog is dismissed first on both paths, so it never outlives the request.
		LoadingDialogUtils.dismissLoading();
		outerActivity.handler.sendEmptyMessage(136);
	}

	@Override
	public void onError(weibo.sdk.android.WeiboException e) {
		LoadingDialogUtils.dismissLoading();
		Message message = outerActivity.handler.obtainMessage();
		message.what = 25;
		message.obj = e.getMessage();
		outerActivity.handler.sendMessage(message);
	}
	
}
