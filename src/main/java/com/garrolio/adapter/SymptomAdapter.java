/*
 * Shows Symptom names in grouped rows. The position picks a top, middle or bottom layout, or the
 * single layout for a one-item list, with the name TextView cached in a SymptomHolder.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.Symptom;

import java.util.List;

public class SymptomAdapter extends BaseAdapter {

	private Context context;
	private List<Symptom> symptoms;

	public SymptomAdapter(List<Symptom> symptoms, Context context) {
		this.symptoms = symptoms;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return symptoms == null ? 0 : symptoms.size();
	}

	@Override
	public Object getItem(int position) {
		return symptoms != null ? symptoms.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public int getItemViewType(int position) {
		// There is no separate lone-row type: with one symptom, position 0 is type 0; e.g. 3
		// symptoms give 0, 1 and 2.
		if (position == 0) {
			return 0;
		} else if (position == symptoms.size() - 1) {
			return 2;
		}
		return 1;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		SymptomHolder holder;
		if (convertView == null) {
			holder = new SymptomHolder();
			// The single layout is chosen from the list size, so a one-item list gets it even
			// though its type is 0.
			if(symptoms.size() > 1){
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
			holder.nameView = (TextView) convertView.findViewById(R.id.diseaseListItem_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (SymptomHolder) convertView.getTag();
		}
		holder.nameView.setText(symptoms.get(position).getSymptom_name());
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// A one-item list reports one type, which matches the type 0 that its only position gets.
		return symptoms != null && symptoms.size() > 1 ? 3 : 1;
	}
	
}
