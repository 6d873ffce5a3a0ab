/*
 * Pull-to-refresh handler that stamps the refresh header with the current abbreviated date and
 * time, then reloads hospitals from page 1 for the current province.
 */
package com.garrolio.ui;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FilterHospitalRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final FilterHospitalActivity outerActivity;
	
	FilterHospitalRefreshListener(FilterHospitalActivity filterHospitalActivity) {
		this.outerActivity = filterHospitalActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(outerActivity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting to 1 makes the reload start over instead of fetching the page after the last
		// one that FilterHospitalLastItemListener loaded.
		outerActivity.page = 1;

		outerActivity.requestHospitals(outerActivity.provinceId);
	}
	
}
