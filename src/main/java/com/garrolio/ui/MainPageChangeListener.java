/*
 * Switches MainActivity between its symptom page (any page other than 1) and its disease page (1).
 * isDiseaseMode is set first, before doSearch runs for a page whose list is still null. When the
 * page's list is already loaded, the underline slides across and the two tab colours swap instead.
 * A first visit that triggers a search leaves the underline and colours as they were.
 */
package com.garrolio.ui;

import android.support.v4.view.ViewPager;

import com.garrolio.R;
import com.garrolio.utils.AnimationHelper;
import com.garrolio.utils.ScreenUtils;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity outer;

    MainPageChangeListener(MainActivity outer) {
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
            outer.isDiseaseMode = true;
            if (outer.diseaseList == null) {
                outer.doSearch();
            } else {
                // The underline slides from its last x offset to half the screen width minus 15;
                // on a screen 720 pixels wide that is 360 - 15 = 345. The target is stored as the
                // new offset, so the next slide starts from there.
                AnimationHelper.startTranslateAnimation(outer.lineImage, 150L,true, outer.offset,
                        ScreenUtils.getScreenWidth(outer)/2-15, 0, 0);
                outer.offset = ScreenUtils.getScreenWidth(outer)/2-15;
                outer.symptomButton.setTextColor(outer.getResources().getColor(
                        R.color.textColor_32));
                outer.diseaseButton.setTextColor(outer.getResources().getColor(
                        R.color.textColor_07));
            }
        } else {
            outer.isDiseaseMode = false;
            if (outer.symptomList == null) {
                outer.doSearch();
            } else {
                // Returning to the symptom page slides the underline back to a fixed offset of -5.
                AnimationHelper.startTranslateAnimation(outer.lineImage, 150L,true, outer.offset,
                        -5, 0, 0);
                outer.offset = -5;
                outer.diseaseButton.setTextColor(outer.getResources().getColor(
                        R.color.textColor_32));
                outer.symptomButton.setTextColor(outer.getResources().getColor(
                        R.color.textColor_07));
            }
        }
    }
}
