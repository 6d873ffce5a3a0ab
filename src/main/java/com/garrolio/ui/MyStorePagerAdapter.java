/*
 * Presents MyStoreActivity's listViews as ViewPager pages, one per view, with each view serving as
 * its own page key. A view is attached to the container when its page is created and detached when
 * the page is destroyed.
 */
package com.garrolio.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MyStorePagerAdapter extends PagerAdapter {
    final MyStoreActivity outer;

    MyStorePagerAdapter(MyStoreActivity outer) {
        this.outer = outer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return outer.listViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(outer.listViews.get(position));
        return outer.listViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity test matches because instantiateItem hands back the same view object it
        // attached.
        return view == object;
    }
}
