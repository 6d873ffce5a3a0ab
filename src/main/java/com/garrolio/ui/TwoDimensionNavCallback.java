/*
 * Handles a server reply by toasting its message, whatever the result flag, then returning to
 * MyTabActivity with the "myDoctor" extra and closing this screen.
 */
package com.garrolio.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

class TwoDimensionNavCallback extends ResponseCallback {

    final TwoDimensionActivity activity;

    TwoDimensionNavCallback(TwoDimensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo mResponseVo = JSON.parseObject(responseInfo,
                ResponseVo.class);
        if (mResponseVo.isResult()) {
            ToastUtils.showToast(activity.appContext, mResponseVo.getMessage());
        } else {
            ToastUtils.showToast(activity.appContext, mResponseVo.getMessage()
                    + "  ");
        }

        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MyTabActivity in the
        // task, instead of stacking another copy on top of them.
        activity.startActivity(new Intent(
                activity, MyTabActivity.class)
                .putExtra("info", "myDoctor").setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));

        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
