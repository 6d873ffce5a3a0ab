/*
 * Shows DiseaseListBean names in grouped rows. The position picks a top, middle, bottom or single
 * layout, which is inflated once per new view with its TextView cached in a DiseaseNameHolder.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.DiseaseListBean;

import java.util.List;

public class DiseaseNameAdapter extends BaseAdapter {

	private Context context;
	private List<DiseaseListBean> diseases;
	
	public DiseaseNameAdapter(List<DiseaseListBean> diseases, Context context) {
		this.diseases = diseases;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested; getItemViewType and getView
		// expect a list once rows exist.
		return diseases == null ? 0 : diseases.size();
	}

	@Override
	public Object getItem(int position) {
		return diseases != null ? diseases.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// E.g. 3 names give types 0, 1 and 2, and a single name gives type 3.
		if(diseases.size() > 1){
			if (position == 0) {
				return 0;
			} else if (position == diseases.size() - 1) {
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

		DiseaseNameHolder holder;
		if (convertView == null) {
			holder = new DiseaseNameHolder();
			// The single layout is chosen from the list size rather than the type, so a one-entry
			// list always gets it.
			if(diseases.size() > 1){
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
			holder = (DiseaseNameHolder) convertView.getTag();
		}
	
		holder.nameView.setText(diseases.get(position).getDisease_name());
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// Three types, one for each grouped layout, keep the list from recycling a top row as a
		// middle or bottom row.
		return diseases != null && diseases.size() > 1 ? 3 : 1;
	}
}
