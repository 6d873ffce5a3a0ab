/*
 * Turns pull gestures on the comment list into page requests through
 * CommentListActivity.loadComments: pulling down restarts at page 1, and pulling up asks for the
 * next page.
 */
package com.garrolio.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CommentListRefreshListener implements
		OnRefreshListener2<ListView> {
	final CommentListActivity activity;

	CommentListRefreshListener(CommentListActivity act) {
		activity = act;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.loadComments();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		activity.loadComments();
	}
}
