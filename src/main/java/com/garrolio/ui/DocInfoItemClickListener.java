/*
 * Receives item clicks on DocInfoInterroActivity's list; its handler takes no action, so row taps
 * change nothing.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.AdapterView;

class DocInfoItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final DocInfoInterroActivity activity;

	DocInfoItemClickListener(DocInfoInterroActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
