/*
 * Backs a single-choice hospital list. getView inflates listitem_hospital only when there is no
 * view to recycle, and keeps the name and check views in a HospitalHolder tag. Each bind sets the
 * row's name and the check mark.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.HospitalInfoBean;
import com.garrolio.config.AppConfig;

import java.util.List;

/**
 * 医院列表: hospital names, the picked one (AppConfig.selectedHospital) checked. The ids are
 * positions, which the click listener uses as indexes.
 */
public class HospitalAdapter extends BaseAdapter {

	private List<HospitalInfoBean> hospitals;
	private Context context;

	public HospitalAdapter(List<HospitalInfoBean> hospitals, Context context) {
		this.hospitals = hospitals;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so no position is ever requested.
		return hospitals == null ? 0 : hospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return hospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalHolder holder;
		if (convertView == null) {
			holder = new HospitalHolder();
			convertView = View.inflate(context, R.layout.listitem_hospital, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.hospitalItem_tv_name);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.hospitalItem_iv_check);
			convertView.setTag(holder);
		} else {
			holder = (HospitalHolder) convertView.getTag();
		}
		holder.nameText.setText(hospitals.get(position).hospital_name);
		// Visibility is set both ways because a recycled row may still show the check from an
		// earlier position. The selection is a position. For example, if selectedHospital is 2,
		// only the third row is checked, and the mark moves only after the rows are rebound.
		holder.checkIcon.setVisibility(position == AppConfig.selectedHospital ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
