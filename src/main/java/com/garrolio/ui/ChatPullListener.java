/*
 * Connects the chat list's pull-to-refresh gestures to paging in ChatActivity, whose pageIndex
 * field is the shared state that loadPage is called after.
 */
package com.garrolio.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down restarts at pageIndex 1. Pull up raises pageIndex before loadPage runs.
 */
class ChatPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ChatActivity activity;

    ChatPullListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No upper bound is checked here, so each pull up moves pageIndex one page further, for
        // example from 3 to 4.
        activity.pageIndex++;
        activity.loadPage();
    }
}
