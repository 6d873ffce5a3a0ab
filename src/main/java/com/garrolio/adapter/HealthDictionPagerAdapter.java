/*
 * Supplies the image pages of a ViewPager from a list of HealthDiction entries, with one new
 * ImageView per page. Each page gets a click listener that opens that entry's detail. The key
 * object returned for a page is the page view itself, which isViewFromObject and destroyItem rely
 * on.
 */
package com.garrolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.HealthDiction;

import java.util.List;

/**
 * 健康词典的滑动广告图片adapter
 *
 */
public class HealthDictionPagerAdapter extends PagerAdapter {
	
	/**
	 * Package-private because HealthDictionClickListener reads entries from it by index.
	 */
	List<HealthDiction> healthDictions;

	private Context context;
	Activity activity;
	
	private ImageLoader imageLoader;
	
	public HealthDictionPagerAdapter(List<HealthDiction> healthDictions,Context context,Activity activity){
		this.healthDictions = healthDictions;
		this.context = context;
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) { 
		if(container != null){
			container.removeView((View)object);
		}
	}

	@Override
	public int getCount() {
		return healthDictions!=null ? healthDictions.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setClickable(true);
		
		HealthDiction diction = healthDictions.get(position);
		// Both the small and the full picture are requested into the same view with the app-wide
		// AppConfig.imageOptions; the news_pic request is issued second.
		imageLoader.displayImage(diction.news_smallpic, imageView, AppConfig.imageOptions);
		imageLoader.displayImage(diction.news_pic, imageView, AppConfig.imageOptions);
		container.addView(imageView);
		
		imageView.setOnClickListener(new HealthDictionClickListener(this, position));
		
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

}
