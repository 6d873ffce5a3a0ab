/*
 * Opens HealthDictionDetailActivity for a tapped row of HealthDictionFragment, putting the
 * matching entry from the fragment's dictions list into the intent as the "info" extra.
 */
package com.garrolio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrolio.ui.HealthDictionDetailActivity;

class HealthDictionItemClickListener implements AdapterView.OnItemClickListener{
	final HealthDictionFragment fragment;

	HealthDictionItemClickListener(HealthDictionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Built against the fragment's host activity, so the fragment has to be attached when a
		// row is tapped.
		Intent intent = new Intent(fragment.getActivity(), HealthDictionDetailActivity.class);
		// The row id is used as the index into dictions.
		intent.putExtra("info", fragment.dictions.get((int)id));
		fragment.startActivity(intent);
	}

}
