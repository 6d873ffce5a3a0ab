/*
 * Whenever any area group expands, collapses every other group of the list, so only the newly
 * expanded one stays open, whatever AppConfig records.
 */
package com.garrolio.ui;

import android.widget.ExpandableListView;

class FilterAreaGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final FilterAreaActivity outerActivity;
	
	FilterAreaGroupExpandListener(FilterAreaActivity filterAreaActivity) {
		this.outerActivity = filterAreaActivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < outerActivity.areaAdapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				outerActivity.areaList.collapseGroup(i);
			}
		}
	}

}
