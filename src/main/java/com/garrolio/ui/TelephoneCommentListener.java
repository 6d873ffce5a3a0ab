/*
 * Handles actions on a phone-consultation order. The detail action opens CommentActivity with the
 * order bean serialized under "info". The pay action hands the bean and the refresh choice to the
 * activity's requestPayment.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.garrolio.bean.InterrogationBean;

class TelephoneCommentListener implements InterrogationActionListener
    {

    final TelephoneInterrogationActivity activity;


    TelephoneCommentListener(TelephoneInterrogationActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onDetail(InterrogationBean bean)
        {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        activity.startActivity(new Intent(activity, CommentActivity.class).putExtras(bundle));
        }


    @Override
    public void onPay(InterrogationBean bean, boolean refreshOnSuccess)
        {
            activity.requestPayment(bean, refreshOnSuccess);
        }
    }
