/*
 * Pages the health dictionary list of HealthDictionFragment. Pulling down shows the current date
 * and time as the header's last-updated label and reloads page 1. Pulling up moves to the next
 * page and loads it.
 */
package com.garrolio.ui.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class HealthDictionRefreshListener implements OnRefreshListener2<ListView>{
	final HealthDictionFragment fragment;

	HealthDictionRefreshListener(HealthDictionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Do work to refresh the list here.
		refreshView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel(label);
		
		// Set on the fragment before loadDictions is called, since that call passes no page of its
		// own.
		fragment.page = 1;
		fragment.loadDictions();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//可用于加载更多数据
		fragment.page++;
		fragment.loadDictions();
	}
}
