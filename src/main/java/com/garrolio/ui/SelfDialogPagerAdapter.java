/*
 * Serves the activity's prebuilt pageViews to a ViewPager. Each page's view is added to the
 * container when instantiated and returned as its key object, then removed when destroyed.
 * isViewFromObject matches by identity because the key is the view itself.
 */
package com.garrolio.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SelfDialogPagerAdapter extends PagerAdapter
    {

    final SelfDialogTextActivity activity;


    SelfDialogPagerAdapter(SelfDialogTextActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
        {
            if (container != null)
            {
                container.removeView((View) object);
            }
        }


    @Override
    public int getCount()
        {
            // The page count follows pageViews.size(), so the list must be filled before the pager
            // asks for it.
            return activity.pageViews.size();
        }


    @Override
    public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(activity.pageViews.get(position));
            return activity.pageViews.get(position);
        }


    @Override
    public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

    }
