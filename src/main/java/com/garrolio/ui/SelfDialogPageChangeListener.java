/*
 * Switches the self-diagnosis screen between symptom and disease search as pages are selected.
 * Page 1 turns on disease mode and any other page turns it off. The search is then rerun so the
 * results match the new mode.
 */
package com.garrolio.ui;

import android.support.v4.view.ViewPager;

class SelfDialogPageChangeListener implements ViewPager.OnPageChangeListener
    {

    final SelfDialogTextActivity activity;


    SelfDialogPageChangeListener(SelfDialogTextActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onPageScrollStateChanged(int arg0)
        {
        }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }


    @Override
    public void onPageSelected(int position)
        {
        if (position == 1)
            {
                activity.diseaseMode = true;
            } else
            {
                activity.diseaseMode = false;
            }
            activity.performSearch();
        }

    }
