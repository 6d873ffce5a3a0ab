/*
 * Keeps at most one group of the department list open, tracking it in
 * AppConfig.expandedClassGroup, with -1 for none.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.garrolio.config.AppConfig;

class FilterClassGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final FilterClassActivity outerActivity;
	
	FilterClassGroupClickListener(FilterClassActivity filterClassActivity) {
		this.outerActivity = filterClassActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		// For example, with 0 open, tapping 0 collapses it and stores -1, while tapping 2
		// collapses 0, expands 2 and stores 2. With -1, tapping 2 just expands it and stores 2.
		if (AppConfig.expandedClassGroup == -1) {
			outerActivity.classList.expandGroup(groupPosition);
			AppConfig.expandedClassGroup = groupPosition;
		} else if (AppConfig.expandedClassGroup == groupPosition) {
			outerActivity.classList.collapseGroup(AppConfig.expandedClassGroup);
			AppConfig.expandedClassGroup = -1;
		} else {
			outerActivity.classList.collapseGroup(AppConfig.expandedClassGroup);
			outerActivity.classList.expandGroup(groupPosition);
			AppConfig.expandedClassGroup = groupPosition;
		}
		return true;// 返回true表示点击已处理，列表不再自行展开或收起分组
	}
	
}
