/*
 * Keeps the tab bar of DiseaseDetailActivity in step with the pager by calling selectTab with a
 * fixed code for each selected page; the scroll callbacks do nothing.
 */
package com.garrolio.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class DiseaseDetailPageListener implements OnPageChangeListener {
	final DiseaseDetailActivity activity;

	DiseaseDetailPageListener(DiseaseDetailActivity act) {
		activity = act;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.selectTab(4097);
		} else if (1 == position) {
			activity.selectTab(4098);
		} else if (2 == position) {
			activity.selectTab(4099);
		} else {
			// Any position above 2 selects the same code, 4100.
			activity.selectTab(4100);
		}
	}

}
