/*
 * Handles the reply to a request for a verification code. On success it sets verCodeSent, stores
 * the username under "username" in preferences, swaps the username input for the code input,
 * disables the get-code button and starts a 60-second countdown. On failure it shows and logs the
 * server message.
 */
package com.garrolio.ui;

import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;

class VerCodeSendCallback extends ResponseCallback {

    final VerCodeActivity activity;

    VerCodeSendCallback(VerCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo responseVo = JSON.parseObject(responseInfo,
                ResponseVo.class);

        if (responseVo.isResult()) {
            AppConfig.verCodeSent = true;
            PreferenceUtils.putString("username", activity.username);

            activity.inviteCodeLayout.setVisibility(View.VISIBLE);
            activity.usernameLayout.setVisibility(View.GONE);

            activity.getCodeButton
                    .setBackgroundResource(R.drawable.mfme_whitebutton_normal);
            activity.getCodeButton.setTextColor(Color.BLACK);
            activity.getCodeButton.setEnabled(false);

            // 60000 ms with a 1000 ms interval gives about one button update per second for a
            // minute, and the button is enabled again only when the timer finishes.
            activity.timer = new VerCodeCountDownTimer(activity, 60000, 1000);
            activity.timer.start();

            ToastUtils.showToastRes(
                    activity.appContext, R.string.has_send_vercode);
        } else {
            ToastUtils.showToast(activity.appContext, responseVo.getMessage()
                    + "  ");
            LogUtils.logDebug(activity.simpleName,
                    responseVo.getMessage() + "--");
        }

        super.onSuccess(responseInfo);
    }
}
