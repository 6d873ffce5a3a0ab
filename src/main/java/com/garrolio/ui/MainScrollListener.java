/*
 * On each change of the main list's scroll state, the search field is disabled and then at once
 * enabled again; scroll positions themselves are ignored.
 */
package com.garrolio.ui;

import android.widget.AbsListView;

class MainScrollListener implements AbsListView.OnScrollListener {
    final MainActivity outer;

    MainScrollListener(MainActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        outer.searchEdit.setEnabled(false);
        outer.searchEdit.setEnabled(true);
    }
}
