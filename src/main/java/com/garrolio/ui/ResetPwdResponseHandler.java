/*
 * Handles the password-reset reply. On success it shows a confirmation and returns to the login
 * screen; on failure it shows and logs the server message. The base callback runs afterwards in
 * both cases.
 */
package com.garrolio.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

class ResetPwdResponseHandler extends ResponseCallback {

    final ResetPwdActivity activity;


    ResetPwdResponseHandler(ResetPwdActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onSuccess(String content)
        {
        ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
        if (rvo.isResult())
            {
                // 重置密码成功后去登录界面
                ToastUtils.showToastRes(activity.appContext, R.string.resetpwd_success);
                Intent intent = new Intent(activity, LogonActivity.class);
                // With CLEAR_TOP, a LogonActivity already in the task is brought forward and the
                // screens above it, this one included, are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("info", "uInfoSpec");
                activity.startActivity(intent);
            } else
            {
            ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
                LogUtils.logDebug(activity.TAG, rvo.getMessage() + "--");
            }
        super.onSuccess(content);
        }

}
