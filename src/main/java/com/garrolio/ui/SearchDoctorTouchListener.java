/*
 * Marks on every touch that the keyboard may be hidden on the next scroll state change. It returns
 * false so the touch still reaches the view's own handling.
 */
package com.garrolio.ui;

import android.view.MotionEvent;
import android.view.View;

class SearchDoctorTouchListener implements View.OnTouchListener
    {

    final SearchDoctorActivity activity;


    SearchDoctorTouchListener(SearchDoctorActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public boolean onTouch(View v, MotionEvent event)
        {
            activity.needHideKeyboard = true; 
            return false;
        }

    }
