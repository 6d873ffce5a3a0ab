/*
 * Relays the outcome of a share request to InviteActivity's handler, in the same way as
 * InviteShareCallback. Completion posts 136, and an error posts 25 with the exception message.
 */
package com.garrolio.ui;

import android.os.Message;

import com.garrolio.utils.LoadingDialogUtils;

class InviteWeiboShareCallback implements weibo.sdk.android.net.RequestListener {
	final InviteActivity outerActivity;
	
	InviteWeiboShareCallback(InviteActivity inviteActivity) {
		this.outerActivity = inviteActivity;
	}

	@Override
	public void onComplete(String response) {
		LoadingDialogUtils.dismissLoading();
		outerActivity.handler.sendEmptyMessage(136);
	}

	@Override
	public void onError(weibo.sdk.android.WeiboException e) {
		// The loading dialog is closed before the error message is queued, so the toast is not
		// shown under it.
		LoadingDialogUtils.dismissLoading();
		Message message = outerActivity.handler.obtainMessage();
		message.what = 25;
		message.obj = e.getMessage();
		outerActivity.handler.sendMessage(message);
	}
	
}
