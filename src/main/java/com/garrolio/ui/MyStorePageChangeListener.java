/*
 * Keeps MyStoreActivity's showDisease flag in step with the pager: page 1 is the health-article
 * tab and any other page is the diseases tab. The flag is set before updateTabs runs. A tab whose
 * list is still null is loaded through initAll on its first visit.
 */
package com.garrolio.ui;

import android.support.v4.view.ViewPager;

class MyStorePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyStoreActivity outer;

    MyStorePageChangeListener(MyStoreActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            outer.showDisease = false;
            outer.updateTabs();
            if (outer.healthDictions == null) {
                outer.initAll();
            }
        } else {
            outer.showDisease = true;
            outer.updateTabs();
            if (outer.diseases == null) {
                outer.initAll();
            }
        }
    }
}
