/*
 * Whenever a department group expands, collapses every other group in the list, so at most one
 * stays open, whichever code did the expanding.
 */
package com.garrolio.ui;

import android.widget.ExpandableListView;

class FilterClassGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final FilterClassActivity outerActivity;
	
	FilterClassGroupExpandListener(FilterClassActivity filterClassActivity) {
		this.outerActivity = filterClassActivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {

		for (int i = 0; i < outerActivity.classAdapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				outerActivity.classList.collapseGroup(i);
			}
		}
	}

}
