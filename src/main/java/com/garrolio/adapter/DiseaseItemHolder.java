/*
 * Caches the name and description TextViews of a recycled disease row for DiseaseListAdapter.
 */
package com.garrolio.adapter;

import android.widget.TextView;

class DiseaseItemHolder {
	
	final DiseaseListAdapter adapter;
	
	DiseaseItemHolder(DiseaseListAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameText;
	TextView descriptionText;
}
