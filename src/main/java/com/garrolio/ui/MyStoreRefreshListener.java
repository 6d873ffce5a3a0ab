/*
 * Pull-to-refresh paging for the tab that is showing in MyStoreActivity. Pulling down goes back to
 * page 1 and drops that tab's adapter, so MyStoreLoadCallback builds a fresh list instead of
 * appending. Pulling up moves to the next page, for example from 2 to 3, and initAll fetches it.
 */
package com.garrolio.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyStoreRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyStoreActivity outer;

    MyStoreRefreshListener(MyStoreActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (outer.showDisease) {
            outer.diseasePage = 1;
            outer.diseaseAdapter = null;
        } else {
            outer.healthDictionPage = 1;
            outer.healthDictionAdapter = null;
        }
        outer.initAll();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {

        if (outer.showDisease) {
            outer.diseasePage += 1;
        } else {
            outer.healthDictionPage += 1;
        }
        outer.initAll();
    }
}
