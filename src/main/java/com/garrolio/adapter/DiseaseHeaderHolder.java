/*
 * Caches the header TextView of a recycled sticky header row for DiseaseListAdapter.
 */
package com.garrolio.adapter;

import android.widget.TextView;

class DiseaseHeaderHolder {
	
	final DiseaseListAdapter adapter;
	
	DiseaseHeaderHolder(DiseaseListAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView headerText;
}
