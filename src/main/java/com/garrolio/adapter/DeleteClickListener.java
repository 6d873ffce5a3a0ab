/*
 * Passes the clicked row's position to DiseaseAdapter's ItemDeleteListener.onDelete; the position
 * is fixed when getView binds the row.
 */
package com.garrolio.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	private final DiseaseAdapter adapter;
	private final int position;

	DeleteClickListener(DiseaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.listener.onDelete(position);
	}
}
