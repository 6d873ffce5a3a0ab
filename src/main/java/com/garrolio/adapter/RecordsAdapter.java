/*
 * Lists ContentBeansList records in listitem_records rows. Each row shows the question title and
 * creation date of the record's first ContentBean, with the two TextViews cached in a
 * RecordsHolder.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.ContentBean;
import com.garrolio.bean.ContentBeansList;

import java.util.List;

public class RecordsAdapter extends BaseAdapter{

	private Context context;
	private List<ContentBeansList> records;

	public RecordsAdapter(List<ContentBeansList> records, Context context) {
		this.records = records;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Needs a non-null list; the caller's list reference is kept.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordsHolder holder ;
		// Views are looked up once per new row, and recycled rows reuse the holder from the tag.
		if (convertView == null) {
			holder = new RecordsHolder();
			convertView = View.inflate(context, R.layout.listitem_records, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.recordsItem_tv_date);
			holder.titleView = (TextView) convertView.findViewById(R.id.recordsItem_tv_titleInfo);
			convertView.setTag(holder);
		} else {
			holder = (RecordsHolder) convertView.getTag();
		}
		// Each record's inner list must hold at least one entry, since only element 0 is read and
		// shown.
		ContentBean record = records.get(position).list.get(0);
		holder.titleView.setText(record.getQuestion_title());
		holder.dateView.setText(record.getQuestion_created());
		return convertView;
	}

}
