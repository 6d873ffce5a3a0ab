/*
 * Ties pull-to-refresh on the text-and-picture consultation list to the activity's page counter.
 * Pulling down resets page to 1, pulling up advances it by one, and both then rerun initAll.
 */
package com.garrolio.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TextPicInterrogationActivity activity;

    ListPullListener(TextPicInterrogationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.initAll();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page++;
        activity.initAll();
    }
}
