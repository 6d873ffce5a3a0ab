/*
 * Handles a pull-down on MyDoctorFragment's list. It shows the current date and time, abbreviated,
 * as the header's last-updated label, then resets to page 1 and reloads with false as the dialog
 * argument.
 */
package com.garrolio.ui.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class MyDoctorRefreshListener implements OnRefreshListener<ListView> {
	final MyDoctorFragment fragment;

	MyDoctorRefreshListener(MyDoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Do work to refresh the list here.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// With page at 1, showDoctors replaces the list instead of appending.
		fragment.page = 1;
		fragment.loadDoctors(false);
	}
}
