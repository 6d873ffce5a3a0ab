package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

/**
 * Click handler tied to one interrogation. A click calls the adapter listener's onPay with that
 * interrogation and false, and the clicked view is ignored. The listener must be set before the
 * click.
 */
class TelephonePayClickListener implements View.OnClickListener {
	final DoctorInterrogationAdapter adapter;
	private final InterrogationBean interrogation;

	TelephonePayClickListener (DoctorInterrogationAdapter adapter, InterrogationBean interrogation) {
		this.adapter = adapter;
		this.interrogation = interrogation;
	} // end constructor

	@Override
	public void onClick (View v) {
		adapter.listener.onPay (interrogation, false);
	}
}
