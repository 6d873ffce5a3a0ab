package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

/**
 * Forwards a row click to the adapter's listener, always passing false as the second argument.
 */
class InterrogationClickListener implements View.OnClickListener {
	final InterrogationAdapter3 adapter;
	private final InterrogationBean interrogation;

	InterrogationClickListener (InterrogationAdapter3 _adapter, InterrogationBean _b) {
		adapter = _adapter;
		interrogation = _b;
	} // end constructor

	@Override
	public void onClick (View v) {
		// The listener is read on every click, so replacing it on the adapter takes effect for
		// existing rows.
		adapter.listener.onPay (interrogation, false);
	}
}
