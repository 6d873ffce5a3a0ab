/*
 * Backs a list of HealthDiction entries drawn as one visual group. getItemViewType sorts each
 * position into top, middle, bottom or single. getView inflates the matching layout once per new
 * row and keeps its views in a DiseaseDeleteHolder. The row text is disease_name or news_title,
 * chosen by the constructor flag. AppConfig.manageMode is read on every bind, so calling
 * notifyDataSetChanged after toggling it swaps the icons and listeners on the visible rows.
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
import com.garrolio.ui.ItemDeleteListener;

import java.util.List;

/**
 * Lists HealthDiction entries in grouped row shapes, with a delete icon only while
 * AppConfig.manageMode is on.
 */
public class DiseaseAdapter extends BaseAdapter {

	/**
	 * Package-visible so DeleteClickListener can call onDelete on it.
	 */
	ItemDeleteListener listener;
	private Context context;
	private List<HealthDiction> diseases;
	private boolean showDiseaseName;

	public DiseaseAdapter(List<HealthDiction> diseases, Context context, boolean showDiseaseName, ItemDeleteListener listener) {
		this.diseases = diseases;
		this.context = context;
		this.showDiseaseName = showDiseaseName;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return diseases.size();
	}

	@Override
	public Object getItem(int position) {
		return diseases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	
	
	
	@Override
	public int getItemViewType(int position) {
		// Types 0, 1 and 2 are top, middle and bottom for lists of two or more, and type 3 is the
		// lone-row case; e.g. 4 items give 0, 1, 1, 2.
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

		DiseaseDeleteHolder holder;
		if (convertView == null) {
			holder = new DiseaseDeleteHolder();
			// The layout follows the list size: two or more entries use the type's grouped layout,
			// and exactly one entry uses the single layout.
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
				default:
					break;
				}
			} else if ( diseases.size() == 1 ) {
				convertView = View.inflate(context, R.layout.disease_listitem_single, null);
			}
			
			holder.nameView = (TextView) convertView.findViewById(R.id.diseaseListItem_tv_name);
			holder.deleteView = (ImageView)convertView.findViewById(R.id.diseaseListItem_iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (DiseaseDeleteHolder) convertView.getTag();
		}
		if (showDiseaseName) {
			holder.nameView.setText(diseases.get(position).disease_name);
		} else {
			holder.nameView.setText(diseases.get(position).news_title);
		}
		
		// Both branches set the row's enabled, clickable and focusable state, its icon and a new
		// icon listener, so a recycled row never keeps the mode or delete position of its earlier
		// bind.
		if(AppConfig.manageMode){
			convertView.setClickable(true);
			convertView.setFocusable(true);
			convertView.setEnabled(true);
			holder.deleteView.setBackgroundResource(R.drawable.delete);
			holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
		}else{
			convertView.setEnabled(false);
			convertView.setClickable(false);
			convertView.setFocusable(false);
			holder.deleteView.setBackgroundResource(R.drawable.ss_arrow);
			holder.deleteView.setOnClickListener(new NoOpClickListener(this));
		}
		return convertView;
	}
	
	
	
	
	@Override
	public int getViewTypeCount() {
		// Separate recycle pools per type keep a top row from being reused as a middle or bottom
		// row.
		return diseases.size() > 1 ? 4 : 1;
	}


	
	

}
