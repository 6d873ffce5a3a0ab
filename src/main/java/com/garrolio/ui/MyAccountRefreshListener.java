/*
 * Pull-to-refresh paging for MyAccountActivity's list. Pulling up asks for the next page by
 * raising page by one and reloading through initAll. Pulling down does nothing.
 */
package com.garrolio.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyAccountRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyAccountActivity outer;

    MyAccountRefreshListener(MyAccountActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        outer.page += 1;
        outer.initAll();
    }
}
