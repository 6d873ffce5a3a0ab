/*
 * Opens the disease list for the tapped row, using the row position as the index into
 * intentInfo.diseaseList; for example, position 2 opens diseaseList.get(2).
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.AdapterView;

class HeadDiseaseItemClickListener implements AdapterView.OnItemClickListener {

	final HeadDiseaseListActivity outerActivity;
	
	HeadDiseaseItemClickListener(HeadDiseaseListActivity headDiseaseListActivity) {
		this.outerActivity = headDiseaseListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outerActivity.openDiseaseList(outerActivity.intentInfo.diseaseList.get(position));
	}
	
}
