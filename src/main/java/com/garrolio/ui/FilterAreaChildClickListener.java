/*
 * Handles a tap on a child row under a province in the area filter. It records the pick in
 * AppConfig, closes all popups and asks the adapter to redraw. It then hands the chosen
 * ProvinceBean and its province name back to the caller as an OK result and finishes the activity.
 */
package com.garrolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.garrolio.config.AppConfig;
import com.garrolio.bean.ProvinceBean;
import com.garrolio.utils.PopupUtils;

class FilterAreaChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final FilterAreaActivity outerActivity;
	
	FilterAreaChildClickListener(FilterAreaActivity filterAreaActivity) {
		this.outerActivity = filterAreaActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {
		// The globals are written before notifyDataSetChanged, so any redraw triggered below
		// already sees the new pick.
		AppConfig.selectedAreaGroup = groupPosition;
		AppConfig.selectedAreaChild = childPosition;

		PopupUtils.dismissAll();
		outerActivity.areaAdapter.notifyDataSetChanged();
		// The child is found through the same group index; for example, group 2, child 0 gives
		// provinces[2].children[0], and provinces[2].province_name goes along as "info".
		ProvinceBean item = outerActivity.provinces.get(groupPosition).children.get(childPosition);
		Intent intent = new Intent(outerActivity, MyTabActivity.class);
		intent.putExtra("result", item);
		intent.putExtra("info", outerActivity.provinces.get(groupPosition).province_name);
		outerActivity.setResult(Activity.RESULT_OK, intent);
		if (!outerActivity.isFinishing()) {
			outerActivity.finish();
		}
		return false;
	}
	
}
