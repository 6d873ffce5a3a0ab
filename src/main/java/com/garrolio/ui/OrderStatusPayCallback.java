/*
 * Handles the server reply to a balance payment for a phone-consultation order. When the result
 * flag is true, balance_pay_result is read from the info JSON. If it is true, the order is marked
 * already_payed and a success dialog is shown. If it is false, the order is set to type "2" and
 * passed to the Alipay screen, and this screen closes. A false result flag shows and logs the
 * server message.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusPayCallback extends ResponseCallback {

    final ChatWithDoctorByTelePhoneOrderStatusActivity activity;

    OrderStatusPayCallback(ChatWithDoctorByTelePhoneOrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        ResponseVo response = JSON.parseObject(responseInfo, ResponseVo.class);
        if (response.isResult()) {
            try {
                JSONObject object = new JSONObject(response.getInfo());
                // getBoolean throws JSONException when the key is missing or not a boolean, and
                // then neither branch below runs.
                boolean payResult = object.getBoolean("balance_pay_result");
                if (payResult) {
                    ToastUtils.showToastRes(activity.appContext, R.string.pay_success);
                    activity.updateStatus("already_payed");
                    activity.showPaySuccessDialog();
                } else {
                    // The activity's own order object is changed in place before it is serialized
                    // into the bundle.
                    activity.order.setOrder_type("2");

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", activity.order);

                    activity.startActivity(new Intent(activity, PayByAliPayActivity.class).putExtras(bundle));

                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            } catch (JSONException e) {
            }
        } else {
            ToastUtils.showToast(activity.appContext, response.getMessage() + "  ");
            LogUtils.logDebug(activity.TAG, response.getMessage() + "--");
        }

        super.onSuccess(responseInfo);
    }
}
