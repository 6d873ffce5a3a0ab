/*
 * Loads the next page of hospitals when the end of the list comes into view, or tells the user
 * everything has loaded when no more can come.
 */
package com.garrolio.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrolio.R;
import com.garrolio.utils.ToastUtils;

class FilterHospitalLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final FilterHospitalActivity outerActivity;
	
	FilterHospitalLastItemListener(FilterHospitalActivity filterHospitalActivity) {
		this.outerActivity = filterHospitalActivity;
	}

	@Override
	public void onLastItemVisible() {
		if (outerActivity.hasMore) {
			// hasMore is cleared before the request, so repeated end-of-list events cannot start a
			// second load; for example, page 2 becomes 3 once and hasMore stays false until
			// something else sets it.
			outerActivity.hasMore = false;
			ToastUtils.showToastRes(outerActivity.appContext, R.string.load_ten_data_formore);
			outerActivity.page = outerActivity.page + 1;
			outerActivity.requestHospitals(outerActivity.provinceId);
		} else if (!outerActivity.canLoadMore) {
			ToastUtils.showToastRes(outerActivity.appContext, R.string.has_loadfinish);
		}
	}

}
