/*
 * Receives the result codes posted by InviteShareCallback and InviteWeiboShareCallback, shows a
 * toast for each and closes the invite screen. Every handled code ends the activity.
 */
package com.garrolio.ui;

import android.os.Handler;
import android.os.Message;

import com.garrolio.R;
import com.garrolio.utils.ToastUtils;

class InviteMessageHandler extends Handler {
	final InviteActivity outerActivity;
	
	InviteMessageHandler(InviteActivity inviteActivity) {
		this.outerActivity = inviteActivity;
	}

	// 25：分享出错，obj为错误信息；136：分享成功；153：分享失败
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 25:
			// Only code 25 carries a payload, the exception message set by the share callbacks;
			// codes not listed fall through with no toast and no finish.
			final String info = (String) msg.obj;
			ToastUtils.showToast(outerActivity.appContext, info);
			if (!outerActivity.isFinishing()) {
				outerActivity.finish();
			}
			break;
		case 136:
			ToastUtils.showToastRes(outerActivity.appContext, R.string.share_success);
			if (!outerActivity.isFinishing()) {
				outerActivity.finish();
			}
			break;
		case 153:
			ToastUtils.showToastRes(outerActivity.appContext, R.string.share_failed);
			if (!outerActivity.isFinishing()) {
				outerActivity.finish();
			}
			break;
		}
	}
};
