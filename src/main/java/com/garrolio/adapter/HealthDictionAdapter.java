/*
 * Backs a list view with HealthDiction items. getView inflates listitem_healthdiction only when
 * the list passes no view to recycle, and keeps that row's picture, title and description views in
 * a HealthDictionHolder set as the view's tag. Every later call reuses that holder and rebinds the
 * text and image for the new position.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.HealthDiction;
import com.garrolio.config.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 健康百科列表: thumbnail, title and description of each news item. The ids are positions, which
 * the click listener uses as indexes.
 */
public class HealthDictionAdapter extends BaseAdapter {

	private List<HealthDiction> dictions;
	private Context context;

	public HealthDictionAdapter(List<HealthDiction> dictions, Context context) {
		this.dictions = dictions;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks getView or getItem for a
		// position.
		return dictions == null ? 0 : dictions.size();
	}

	@Override
	public Object getItem(int position) {
		return dictions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthDictionHolder holder;
		// Without a recycled view, the row is inflated and its views are looked up once. A
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			holder = new HealthDictionHolder();
			convertView = View.inflate(context, R.layout.listitem_healthdiction, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.healthDictionItem_iv_pic);
			holder.titleView = (TextView) convertView.findViewById(R.id.healthDictionItem_tv_title);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.healthDictionItem_tv_description);
			convertView.setTag(holder);
		} else {
			holder = (HealthDictionHolder) convertView.getTag();
		}
		HealthDiction diction = dictions.get(position);
		holder.titleView.setText(diction.news_title);
		holder.descriptionView.setText(diction.news_description);
		// This runs on every bind, not only at inflation, so a recycled row's picture is replaced
		// by this item's picture.
		ImageLoader.getInstance().displayImage(diction.news_smallpic, holder.picView, AppConfig.imageOptions);
		return convertView;
	}
}
