/*
 * Shows plain strings in grouped rows that reuse the disease list layouts. The position picks a
 * top, middle, bottom or single layout, and the TextView is cached in a TextHolder.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolio.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	
	public StringListAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// E.g. the strings a, b, c give types 0, 1 and 2, and a single string gives type 3.
		if (items.size() > 1){
			if (position == 0) {
				return 0;
			} else if (position == items.size() - 1) {
				return 2;
			}
			return 1;
		}else{
			return 3;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		TextHolder holder;
		if (convertView == null) {
			holder = new TextHolder();
			// The single layout is chosen from the list size, so a one-item list never enters the
			// switch.
			if(items.size() > 1){
				switch (type) {
				case 0:
					convertView = View.inflate(context, R.layout.disease_listitem_top, null);
					break;
				case 1:
					convertView = View.inflate(context, R.layout.disease_listitem_middle, null);
					break;
				case 2:
					convertView = View.inflate(context, R.layout.disease_listitem_bottom, null);
					break;
				}
			} else {
				convertView = View.inflate(context, R.layout.disease_listitem_single, null);
			}
			holder.textView = (TextView) convertView.findViewById(R.id.diseaseListItem_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
	
		holder.textView.setText(items.get(position));
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// With two or more strings, three recycle pools keep the top, middle and bottom shapes
		// apart.
		return items != null && items.size() > 1 ? 3 : 1;
	}
}
