/*
 * Makes the area list act as an accordion with at most one open group, tracked in
 * AppConfig.expandedAreaGroup, where -1 means none is open.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.garrolio.config.AppConfig;

class FilterAreaGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final FilterAreaActivity outerActivity;
	
	FilterAreaGroupClickListener(FilterAreaActivity filterAreaActivity) {
		this.outerActivity = filterAreaActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		// There are three cases. With nothing open, the tapped group opens. Tapping the open group
		// closes it and resets to -1. Tapping another group, for example 3 while 1 is open,
		// collapses 1, expands 3 and stores 3.
		if (AppConfig.expandedAreaGroup == -1) {
			outerActivity.areaList.expandGroup(groupPosition);
			AppConfig.expandedAreaGroup = groupPosition;
		} else if (AppConfig.expandedAreaGroup == groupPosition) {
			outerActivity.areaList.collapseGroup(AppConfig.expandedAreaGroup);
			AppConfig.expandedAreaGroup = -1;
		} else {
			outerActivity.areaList.collapseGroup(AppConfig.expandedAreaGroup);
			outerActivity.areaList.expandGroup(groupPosition);
			AppConfig.expandedAreaGroup = groupPosition;
		}
		return true;// 返回true表示点击已处理，列表不再自行展开或收起分组
	}

}
