/*
 * Turns the search box off and back on at each change of the list's scroll state, leaving it
 * enabled afterwards. onScroll does nothing.
 */
package com.garrolio.ui;

import android.widget.AbsListView;

class SelfDialogScrollListener implements AbsListView.OnScrollListener
    {

    final SelfDialogTextActivity activity;


    SelfDialogScrollListener(SelfDialogTextActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {

        }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            activity.searchEditText.setEnabled(false);
            activity.searchEditText.setEnabled(true);
        }

    }
