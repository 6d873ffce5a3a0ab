/*
 * Pages DoctorListFragment's pull-to-refresh list. Pulling down stamps the header with the current
 * date and time and reloads from page 1, and pulling up advances the page. Both reloads pass false
 * first and reuse the fragment's selected province, department and hospital, so the current
 * filters stay applied.
 */
package com.garrolio.ui.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class DoctorListRefreshListener implements OnRefreshListener2<ListView>{
	final DoctorListFragment fragment;

	DoctorListRefreshListener(DoctorListFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Do work to refresh the list here.
		refreshView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel(label);
		// Resetting page before the load makes the request fetch the first page again.
		fragment.page = 1;
		fragment.loadDoctors(false,fragment.selectedProvince, fragment.selectedDepartment, fragment.selectedHospital);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before loading, so with page at 2 the next request asks for page 3.
		fragment.page++;
		fragment.loadDoctors(false,fragment.selectedProvince, fragment.selectedDepartment, fragment.selectedHospital);
	}

}
