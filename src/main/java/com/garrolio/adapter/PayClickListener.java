/*
 * Forwards a click on the pay label to the adapter's InterrogationActionListener.onPay, passing
 * the row's bean and a true flag.
 */
package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

class PayClickListener implements View.OnClickListener {
	private final DoctorInterrogationAdapter adapter;
	private final InterrogationBean bean;

	PayClickListener(DoctorInterrogationAdapter adapter, InterrogationBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public void onClick(View v) {
		adapter.listener.onPay(bean, true);
	}
}
