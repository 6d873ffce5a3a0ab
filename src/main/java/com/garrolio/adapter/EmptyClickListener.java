package com.garrolio.adapter;

import android.view.View;

/**
 * Does nothing on tap; replaces earlier listeners on a reused status view.
 */
class EmptyClickListener implements View.OnClickListener {
	private final InterrogationAdapter3 adapter;

	EmptyClickListener(InterrogationAdapter3 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
	}
}
