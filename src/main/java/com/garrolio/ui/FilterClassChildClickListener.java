/*
 * Handles a tap on a department under its parent in the department filter. It stores the pick in
 * AppConfig, closes all popups and asks the adapter to redraw. It then returns the chosen
 * DepartmentBean and the parent's department_name to the caller as an OK result and finishes.
 */
package com.garrolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.garrolio.config.AppConfig;
import com.garrolio.bean.DepartmentBean;
import com.garrolio.utils.PopupUtils;

class FilterClassChildClickListener implements ExpandableListView.OnChildClickListener {

	final FilterClassActivity outerActivity;
	
	FilterClassChildClickListener(FilterClassActivity filterClassActivity) {
		this.outerActivity = filterClassActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {
		// FilterClassResponseCallback reads selectedClassGroup to reopen and scroll to this group
		// the next time the department list is loaded.
		AppConfig.selectedClassGroup = groupPosition;
		AppConfig.selectedClassChild = childPosition;

		PopupUtils.dismissAll();
		outerActivity.classAdapter.notifyDataSetChanged();
		// Both indexes go through the same list; for example, group 1, child 3 yields
		// departments[1].children[3].
		DepartmentBean item = outerActivity.departments.get(groupPosition).children.get(childPosition);
		Intent intent = new Intent(outerActivity, MyTabActivity.class);
		intent.putExtra("result", item);
		intent.putExtra("info", outerActivity.departments.get(groupPosition).department_name);
		outerActivity.setResult(Activity.RESULT_OK, intent);
		if (!outerActivity.isFinishing()) {
			outerActivity.finish();
		}
		return false;
	}
}
