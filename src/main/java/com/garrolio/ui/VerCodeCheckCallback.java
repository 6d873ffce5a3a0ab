/*
 * Handles the reply to a submitted verification code. On success it clears the shared verCodeSent
 * flag and opens the password reset screen for the activity's username; otherwise it shows and
 * logs the server message.
 */
package com.garrolio.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class VerCodeCheckCallback extends ResponseCallback {

    final VerCodeActivity activity;

    VerCodeCheckCallback(VerCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo responseVo = JSON.parseObject(responseInfo,
                ResponseVo.class);
        if (responseVo.isResult()) {
            // VerCodeHandler clears the same flag when the countdown ends; here it is cleared as
            // soon as the code is accepted.
            AppConfig.verCodeSent = false;
            activity.startActivity(new Intent(activity,
                    ResetPwdActivity.class).putExtra("info", activity.username));
        } else {
            ToastUtils.showToast(activity.appContext, responseVo.getMessage()
                    + "  ");
            LogUtils.logDebug(activity.simpleName,
                    responseVo.getMessage() + "--");
        }

        super.onSuccess(responseInfo);
    }
}
