/*
 * Does nothing on click; DiseaseAdapter sets it to clear a recycled row's delete action.
 */
package com.garrolio.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	private final DiseaseAdapter adapter;

	NoOpClickListener(DiseaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
	}
}
