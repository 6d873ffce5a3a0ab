/*
 * Forwards a click on a row's pay button to the adapter's InterrogationActionListener through
 * onPay, with the row's bean and false.
 */
package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

class InterrogationPayClickListener implements View.OnClickListener {

    private final InterrogationBean bean;
    final TelephoneInterrogationAdapter adapter;

    InterrogationPayClickListener(TelephoneInterrogationAdapter adapter, InterrogationBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onPay(this.bean, false);
    }
}
