/*
 * Handles the server reply to a balance payment for a text-and-picture consultation, using the
 * autoPay flag and order bean fixed at construction. A true balance_pay_result shows a success
 * toast and calls showPaySuccess with autoPay. A false one sets the bean's order type to "2",
 * opens the Alipay screen with it and closes this screen. A false result flag shows the server
 * message.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TextPicBalancePayCallback extends ResponseCallback {

    final TextPicInterrogationActivity activity;
    /**
     * Passed unchanged to showPaySuccess; this callback never branches on it.
     */
    private final boolean autoPay;
    private final InterrogationBean bean;

    TextPicBalancePayCallback(TextPicInterrogationActivity activity, boolean autoPay, InterrogationBean bean) {
        this.activity = activity;
        this.autoPay = autoPay;
        this.bean = bean;
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo mResponseVo = JSON.parseObject(responseInfo, ResponseVo.class);

        if (mResponseVo.isResult()) {
            try {
                JSONObject object = new JSONObject(mResponseVo.getInfo());
                // A missing or non-boolean key throws JSONException, and the screen is then left
                // as it is.
                boolean payResult = object.getBoolean("balance_pay_result");
                if (payResult) {
                    ToastUtils.showToastRes(
                            activity.appContext, R.string.pay_success);
                    activity.showPaySuccess(autoPay);
                } else {
                    bean.setOrder_type("2");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", bean);

                    activity.startActivity(new Intent(
                            activity, PayByAliPayActivity.class)
                            .putExtras(bundle));

                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            } catch (JSONException e) {
            }
        } else {
            ToastUtils.showToast(activity.appContext,
                    mResponseVo.getMessage() + "  ");
        }
    }
}
