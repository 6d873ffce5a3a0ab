/*
 * Supplies DiseaseDetailActivity's pager with one inflated text page per entry of tabTitles, and
 * each page shows that entry's text.
 */
package com.garrolio.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolio.R;

class DiseaseDetailPagerAdapter extends PagerAdapter {
	final DiseaseDetailActivity activity;

	DiseaseDetailPagerAdapter(DiseaseDetailActivity act) {
		activity = act;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		if (container != null) {
			// Removes the page view that instantiateItem returned for this position.
			container.removeView((View) object);
		}

	}

	public int getCount() {
		return activity.tabTitles.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(activity.appContext,
				R.layout.disease_text_layout, null);
		TextView mContent = (TextView) itemView
				.findViewById(R.id.diseaseText_tv_content);
		mContent.setText(activity.tabTitles.get(position));
		// The page must be added to the container here, because the pager only keeps the returned
		// object.
		container.addView(itemView);
		return itemView;
	}

	public boolean isViewFromObject(View view, Object object) {
		// The identity test works because each page's key object is its own view.
		return view == object;
	}
}
