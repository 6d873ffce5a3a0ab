package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

/**
 * Forwards a click on a row's detail area to the adapter listener's detail callback.
 */
class InterrogationDetailClickListener2 implements View.OnClickListener {
	final InterrogationAdapter3 adapter;
	private final InterrogationBean interrogation;

	InterrogationDetailClickListener2 (InterrogationAdapter3 _adapter, InterrogationBean _b) {
		adapter = _adapter;
		interrogation = _b;
	} // end constructor

	@Override
	public void onClick (View v) {
		adapter.listener.onDetail (interrogation);
	}
}
