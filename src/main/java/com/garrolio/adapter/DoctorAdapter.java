/*
 * Lists DoctorInfo entries by doctor name, using one item_doclist_search row per entry. Recycled
 * rows are reused through a DoctorHolder stored in the view tag.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.DoctorInfo;

import java.util.List;

public class DoctorAdapter extends BaseAdapter{

	private Context context;
	private List<DoctorInfo> doctors;

	public DoctorAdapter(List<DoctorInfo> doctors, Context context) {
		this.doctors = doctors;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Needs a non-null list; the list reference is kept, so later edits show after
		// notifyDataSetChanged.
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorHolder holder ;
		// Inflation and the lookup happen once per new row; a recycled row only has its text
		// replaced.
		if (convertView == null) {
			holder = new DoctorHolder();
			convertView = View.inflate(context, R.layout.item_doclist_search, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.doclistItem_tv_doctorName);
			convertView.setTag(holder);
		} else {
			holder = (DoctorHolder) convertView.getTag();
		}
		DoctorInfo item = doctors.get(position);
		holder.nameView.setText(item.getDoctor_name());
		return convertView;
	}

}
