/*
 * Applies shared settings to a PullToRefreshListView: refreshing from both ends, the same loading
 * drawable for header and footer, and blank labels so only the drawable shows.
 */
package com.garrolio.utils;

import android.content.Context;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;

/**
 * 为下拉刷新控件做些通用设置
 */
public class PullToRefreshHelper {
	/**
	 * 设置下拉刷新通用参数
	 * @param pullToRefreshListView
	 * @param context 
	 */
	public static void setupPullToRefresh(PullToRefreshListView pullToRefreshListView, Context context) {
		pullToRefreshListView.setMode(Mode.BOTH);
		// getLoadingLayoutProxy(true, false) addresses the start (header) layout and (false, true)
		// the end (footer) layout; (true, true) covers both.
		pullToRefreshListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(context.getResources().getDrawable(R.drawable.alpha));
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(context.getResources().getDrawable(R.drawable.alpha));
		pullToRefreshListView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel("");
		pullToRefreshListView.getLoadingLayoutProxy(true, true).setPullLabel("");
		pullToRefreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		pullToRefreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		// ALWAYS_SCROLL makes the list scroll to its bottom whenever its data changes.
		pullToRefreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
	
}
