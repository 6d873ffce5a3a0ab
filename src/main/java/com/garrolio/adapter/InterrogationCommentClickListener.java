/*
 * Forwards a click on a row's comment button to the adapter's InterrogationActionListener by
 * calling onDetail with the row's InterrogationBean.
 */
package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

class InterrogationCommentClickListener implements View.OnClickListener {

    private final InterrogationBean bean;
    final TelephoneInterrogationAdapter adapter;

    InterrogationCommentClickListener(TelephoneInterrogationAdapter adapter, InterrogationBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onDetail(this.bean);
    }
}
