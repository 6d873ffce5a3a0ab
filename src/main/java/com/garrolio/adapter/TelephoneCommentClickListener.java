/*
 * Click handler tied to one interrogation. Any click forwards that interrogation to the adapter's
 * listener as a detail request, and the clicked view is ignored. The adapter's listener must be
 * non-null by the time of the click.
 */
package com.garrolio.adapter;

import android.view.View;

import com.garrolio.bean.InterrogationBean;

class TelephoneCommentClickListener implements View.OnClickListener {
	final DoctorInterrogationAdapter adapter;
	private final InterrogationBean interrogation;

	TelephoneCommentClickListener (DoctorInterrogationAdapter adapter, InterrogationBean interrogation) {
		this.adapter = adapter;
		this.interrogation = interrogation;
	} // end constructor

	@Override
	public void onClick (View v) {
		adapter.listener.onDetail (interrogation);
	}
}
