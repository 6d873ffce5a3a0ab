/*
 * Opens the next screen for a tapped row of DiseaseListActivity and passes the chosen entry as the
 * info extra.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DiseaseListItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final DiseaseListActivity activity;

	DiseaseListItemClickListener(DiseaseListActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A set requestUrl means the rows come from diseaseList and lead to
		// DiseaseSummaryActivity; otherwise they come from intentInfo.symList and lead to
		// DiseaseMaybeListActivity.
		if (activity.intentInfo.requestUrl != null) {
			Intent intent = new Intent(activity, DiseaseSummaryActivity.class);
			// While the list is still null, a tap does nothing.
			if (activity.diseaseList != null) {
				intent.putExtra("info", activity.diseaseList
						.get(position));
				activity.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(activity, DiseaseMaybeListActivity.class);
			if (activity.intentInfo.symList != null) {
				intent.putExtra("info", activity.intentInfo.symList
						.get(position));
				activity.startActivity(intent);
			}
		}
	}
}
