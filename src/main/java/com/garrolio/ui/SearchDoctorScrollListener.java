/*
 * Hides the soft keyboard when the result list's scroll state changes, but only after a touch has
 * set the activity's needHideKeyboard flag (see SearchDoctorTouchListener). onScroll does nothing.
 */
package com.garrolio.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class SearchDoctorScrollListener implements AbsListView.OnScrollListener
    {

    final SearchDoctorActivity activity;


    SearchDoctorScrollListener(SearchDoctorActivity activity)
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
        // 隐藏软键盘
        if (activity.needHideKeyboard)
            {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing the flag makes the hide happen once per touch. Later scroll state
                // changes leave the keyboard alone until the view is touched again.
                activity.needHideKeyboard = false;
            }
        }

    }
