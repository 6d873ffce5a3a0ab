/*
 * Pager adapter that shows one page for each entry in the activity's dayPeriods, each page a
 * GridView of that day's time slots filled by PeriodAdapter. Every page gets a
 * PeriodItemClickListener bound to its own day. The page count is read live from dayPeriods, so
 * appending days and calling notifyDataSetChanged adds pages.
 */
package com.garrolio.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garrolio.R;
import com.garrolio.adapter.PeriodAdapter;
import com.garrolio.bean.DoctorTelePeriodBean;

class TimePagerAdapter extends PagerAdapter {

    final ChatWithDoctorByTelePhoneChooseTimeActivity activity;

    TimePagerAdapter(ChatWithDoctorByTelePhoneChooseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (null != container) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        // A null dayPeriods counts as zero pages instead of throwing.
        return null != activity.dayPeriods ? activity.dayPeriods.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final DoctorTelePeriodBean bean = activity.dayPeriods.get(position);

        // The grid is inflated without a parent and added to the container below, and that same
        // view is returned as the page's key object.
        GridView periodGrid = (GridView) View.inflate(activity.appContext,
                R.layout.layout_gridview, null);

        // A transparent selector hides the grid's selection highlight.
        periodGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        periodGrid.setAdapter(new PeriodAdapter(bean.getPeriod_message(),
                activity.appContext));
        periodGrid.setOnItemClickListener(new PeriodItemClickListener(this,
                bean));

        container.addView(periodGrid);

        return periodGrid;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the grid view itself as the key.
        return view == object;
    }

}
