/*
 * Pages through a list of ready-made Views. instantiateItem adds a page's View to the container
 * and returns it as the page key, isViewFromObject matches by identity, and destroyItem removes
 * the View again.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter(List<View> views, Context context) {
		this.views = views;

	}

	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (container != null) {
			// The View must leave the container before instantiateItem adds it again, because a
			// View can have only one parent.
			container.removeView((View) object);
		}
	}

	@Override
	public int getCount() {
		return (views != null) ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = views.get(position);
		container.addView(item);
		return item;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return (v == o);
	}
}
