/*
 * Hides the keyboard on every scroll state change of the chat list, whether idle, touch scroll or
 * fling. The per-frame onScroll calls are ignored.
 */
package com.garrolio.ui;

import android.widget.AbsListView;

	/**
	 * 滚动聊天列表的监听
	 *
	 */
	class ScrollStateListener implements AbsListView.OnScrollListener {
		final ChatWithDoctorByTextActivity activity;
		ScrollStateListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView absListView, int state) {
			activity.hideKeyboard();
		}
	}
