/*
 * Maps the order list's two pull gestures onto paging. Pulling down restarts at page 1 and pulling
 * up advances pageIndex by one; both reload through initAll.
 */
package com.garrolio.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TelephoneRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
    {

    final TelephoneInterrogationActivity activity;


    TelephoneRefreshListener(TelephoneInterrogationActivity activity)
        {
            this.activity = activity;

        }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            activity.pageIndex = 1;
            activity.initAll();
        }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // A failed page load steps pageIndex back again in
            // TelephoneInterrogationResponseHandler.
            activity.pageIndex++;
            activity.initAll();
        }

    }
