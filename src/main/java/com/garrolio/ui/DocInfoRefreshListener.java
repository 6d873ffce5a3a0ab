/*
 * Maps pull gestures on DocInfoInterroActivity's list to paged loads through loadInterrogations,
 * with pageNumber counting from 1.
 */
package com.garrolio.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class DocInfoRefreshListener implements
		OnRefreshListener2<ListView> {
	final DocInfoInterroActivity activity;

	DocInfoRefreshListener(DocInfoInterroActivity act) {
		activity = act;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts paging from the first page and replaces the list.
		activity.pageNumber = 1;
		activity.adapter = null;
		activity.loadInterrogations();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up keeps the adapter, so DocInfoCallback appends the next page to the list already
		// shown.
		activity.pageNumber++;
		activity.loadInterrogations();
	}
}
