/*
 * Turns ViewPager page selections into a three-dot position indicator. When both a title view and
 * an item list are given, it also shows the selected item's news_title and uses the blue and gray
 * dot images. Otherwise it uses the filled and empty images.
 */
package com.garrolio.widget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.HealthDiction;

import java.util.List;

/**
 * 
 *	功能：图片幻灯片的翻页指示点
 *
 */
public class DotPageChangeListener implements ViewPager.OnPageChangeListener {

	private ImageView dot1,dot2,dot3;
	private List<HealthDiction> items = null;
	private TextView titleView;

	public DotPageChangeListener(List<HealthDiction> items, ImageView dot1,
			ImageView dot2, ImageView dot3 ,TextView  titleView) {
		this.items = items;
		this.dot1 = dot1;
		this.dot2 = dot2;
		this.dot3 = dot3;
		this.titleView=titleView;
	}

	/**
	 * Resets all three dots to empty, then fills one: index 0 fills the first, 1 the second, and
	 * any other index, such as 5 or -1, fills the third.
	 */
	private void highlightDot(int position) {

		dot1.setImageResource(R.drawable.xx_circleempty);
		dot2.setImageResource(R.drawable.xx_circleempty);
		dot3.setImageResource(R.drawable.xx_circleempty);

		if (position == 0) {
			dot1.setImageResource(R.drawable.xx_circlefilled);
		} else if (1 == position) {
			dot2.setImageResource(R.drawable.xx_circlefilled);
		} else {
			dot3.setImageResource(R.drawable.xx_circlefilled);
		}
	}
	
	private void highlightDotBlue(int position) {

		dot1.setImageResource(R.drawable.sy_circle_gray);
		dot2.setImageResource(R.drawable.sy_circle_gray);
		dot3.setImageResource(R.drawable.sy_circle_gray);

		if (position == 0) {
			dot1.setImageResource(R.drawable.sy_circle_blue);
		} else if (1 == position) {
			dot2.setImageResource(R.drawable.sy_circle_blue);
		} else {
			dot3.setImageResource(R.drawable.sy_circle_blue);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
        // items.get(index) needs at least index+1 entries in the list, or it throws
        // IndexOutOfBoundsException.
        if (titleView != null&&items!=null) {
            titleView.setText(items.get(index).news_title);
            highlightDotBlue(index);
        } else {
            highlightDot(index);
        }
	}
}
