/*
 * Does nothing on click; it is set so that a reused view loses its earlier action.
 */
package com.garrolio.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	private final DoctorInterrogationAdapter adapter;

	EmptyClickListener(DoctorInterrogationAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
	}
}
