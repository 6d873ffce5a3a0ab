/*
 * Routes actions from consultation list items back to the activity. A detail request opens
 * CommentActivity with the bean under "info", and a pay request is handed to checkOrder together
 * with its autoPay flag.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.os.Bundle;

import com.garrolio.bean.InterrogationBean;

class TextPicCallback implements InterrogationActionListener {

    final TextPicInterrogationActivity activity;

    TextPicCallback(TextPicInterrogationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetail(InterrogationBean bean) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("info", bean);
        activity.startActivity(new Intent(activity,
                CommentActivity.class).putExtras(mBundle));
    }

    @Override
    public void onPay(InterrogationBean bean, boolean autoPay) {
        activity.checkOrder(bean, autoPay);
    }
}
