/*
 * Handles the reply to a balance payment for one phone-consultation order. When balance_pay_result
 * is true it confirms and shows the success dialog with the refresh choice given at construction.
 * When it is false it marks the order type "2", sends the order to PayByAliPayActivity and closes
 * this screen. A failed result shows the server message. A reply missing balance_pay_result, or
 * with unparsable info, is dropped without feedback.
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

class TelephonePayResponseHandler extends ResponseCallback
    {

    final TelephoneInterrogationActivity   activity;
    
    /**
     * Whether the list is reloaded after a successful payment. It is passed to
     * showPaySuccessDialog unchanged.
     */
    private final boolean refreshOnSuccess;
    private final InterrogationBean interrogationBean;


    TelephonePayResponseHandler(TelephoneInterrogationActivity activity, boolean refreshOnSuccess, InterrogationBean interrogationBean)
        {
            this.activity = activity;
            this.refreshOnSuccess = refreshOnSuccess;
            this.interrogationBean = interrogationBean;
        }


    @Override
    public void onSuccess(String content)
        {
        ResponseVo rvo = JSON.parseObject(content, ResponseVo.class);
            if (rvo.isResult())
            {
                try
                {
                    JSONObject jo = new JSONObject(rvo.getInfo());
                boolean payResult = jo.getBoolean("balance_pay_result");
                    if (payResult)
                    {
                        ToastUtils.showToastRes(activity.appContext, R.string.pay_success);
                        activity.showPaySuccessDialog(refreshOnSuccess);
                    } else
                    {
                        // The bean is changed in place before it is serialized into the bundle, so
                        // the caller's order object also carries type "2" afterwards.
                        interrogationBean.setOrder_type("2");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", interrogationBean);
                        activity.startActivity(new Intent(activity, PayByAliPayActivity.class).putExtras(bundle));
                        if (!activity.isFinishing())
                        {
                            activity.finish();
                        }
                    }
                } catch (JSONException e)
                {
                }
            } else
            {
            ToastUtils.showToast(activity.appContext, rvo.getMessage() + "  ");
            }
        }

    }
