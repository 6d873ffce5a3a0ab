/*
 * Feeds a sticky-header list of diseases split into two groups. Rows whose position is below the
 * size of intentInfo.gaoDiseaseList form the common-disease group, and all later rows form the
 * other-disease group. The header, section-index and row-background methods all derive the group
 * from that same size, so the rows in diseases are expected to begin with the gaoDiseaseList
 * entries. Headers and rows reuse recycled views through holder objects stored as view tags.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.garrolio.R;
import com.garrolio.bean.DiseaseListBean;
import com.garrolio.bean.IntentInfo;

import java.util.ArrayList;

/**
 * 疾病列表adapter
 * 
 *
 */
public class DiseaseListAdapter extends BaseAdapter implements SectionIndexer,StickyListHeadersAdapter{

	/**
	 * Section titles for the fast-scroll index, loaded from the mabe_disease string array;
	 * getSectionForPosition only ever returns index 0 or 1.
	 */
	private String[] sections;
	
	private ArrayList<DiseaseListBean> diseases;
	private IntentInfo intentInfo;
	private Context context; 
	
	public DiseaseListAdapter(Context context,IntentInfo intentInfo,ArrayList<DiseaseListBean> diseases){
		this.context = context;
		this.intentInfo = intentInfo;
		this.diseases = diseases;
		sections = context.getResources().getStringArray(R.array.mabe_disease);
	}
	
	
	
	/**
	 * 返回diseaseList的索引位置
	 */
	@Override
	public long getHeaderId(int position) {
		// Rows inside gaoDiseaseList share id 0 and all later rows share id 1.
		if(position < intentInfo.gaoDiseaseList.size()){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup pnt) {
		DiseaseHeaderHolder headerHolder;
		if(convertView == null){
			headerHolder = new DiseaseHeaderHolder(this);
			convertView = View.inflate(context, R.layout.view_maybedisease_header, null);
			headerHolder.headerText = (TextView) convertView.findViewById(R.id.maybeDisease_tv_disease);
			convertView.setTag(headerHolder);
		}else{
			headerHolder = (DiseaseHeaderHolder)convertView.getTag();
		}
		
		// Same split as getHeaderId, so each header id always shows one fixed title.
		if(position < intentInfo.gaoDiseaseList.size()){
			headerHolder.headerText.setText(R.string.common_diseases);
		}else{
			headerHolder.headerText.setText(R.string.other_diseases);
		}
		return convertView;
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

	/**
	 * 根据点击的索引跳转到相应位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// The clamp keeps section within 0..diseases.size()-1 before the group mapping below.
		if (section >= diseases.size()) {
			section = diseases.size() - 1;
		} else if (section < 0) {
			section = 0;
		}

		int index = 0;
		// Section 1 (other diseases) jumps to the first row after gaoDiseaseList; section 0 maps
		// to row 0.
		if(section > 0){
			index = intentInfo.gaoDiseaseList.size(); 
		}
		
		return index;
	
		
	}

	/**
	 *  传入需要跳转的位置,如果该位置在gaoDiseaseList范围内返回值0,否则为1
	 */
	@Override
	public int getSectionForPosition(int position) {

		// Clamps position into 0..diseases.size()-1; with gaoDiseaseList holding 3 entries,
		// position 5 gives section 1 and position 2 gives section 0.
		if (position >= diseases.size()) {
			position = diseases.size() - 1;
		} else if (position < 0) {
			position = 0;
		}
		
		int index = 0;
		if(position >= intentInfo.gaoDiseaseList.size()){
			index = 1;
		}
		
		return index;

	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiseaseItemHolder itemHolder;
		if(convertView == null){
			itemHolder = new DiseaseItemHolder(this);
			convertView = View.inflate(context, R.layout.maybe_diseases_listitem_middle, null);
			itemHolder.nameText = (TextView) convertView.findViewById(R.id.MaybeItem_tv_DiseaseName);
			itemHolder.descriptionText = (TextView) convertView.findViewById(R.id.MaybeItem_tv_DiseaseDescription);
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (DiseaseItemHolder)convertView.getTag();
		}
		
		
		// Picks a framed background so each group looks like one card: first row top, last row
		// bottom, rows between middle, and a single-row group the all-round frame. With
		// gaoDiseaseList of 3 and 6 rows in total, positions 0 to 5 get top, middle, bottom, top,
		// middle, bottom.
		if(position == 0){
			convertView.setBackgroundResource(R.drawable.gsframe_top_selector);
			// Replaces the top frame just set when the first group has only this row.
			if(intentInfo.gaoDiseaseList.size() ==1 ){
				convertView.setBackgroundResource(R.drawable.ss_frame_selector);
			}
		}else if(position == intentInfo.gaoDiseaseList.size() - 1){
			convertView.setBackgroundResource(R.drawable.gsframe_down_selector);
		}else if(intentInfo.gaoDiseaseList.size() - 1 > position && position > 0){
			convertView.setBackgroundResource(R.drawable.gsframe_middle_selector);
		}else if(position == intentInfo.gaoDiseaseList.size() ){
			convertView.setBackgroundResource(R.drawable.gsframe_top_selector);
			// Same replacement for the second group, whose size comes from
			// intentInfo.otherDiseaseList.
			if(intentInfo.otherDiseaseList.size() == 1){
				convertView.setBackgroundResource(R.drawable.ss_frame_selector);
			}
		}else if(position == diseases.size() - 1){
			convertView.setBackgroundResource(R.drawable.gsframe_down_selector);
		}else if(position < diseases.size() - 1 && position > intentInfo.gaoDiseaseList.size() - 1){
			convertView.setBackgroundResource(R.drawable.gsframe_middle_selector);
		}
		
		itemHolder.nameText.setText(diseases.get(position).getDisease_name());
		// Prefers description and falls back to disease_description when it is null or empty.
		if(!TextUtils.isEmpty(diseases.get(position).getDescription())){
			itemHolder.descriptionText.setText(diseases.get(position).getDescription());
		}else{
			itemHolder.descriptionText.setText(diseases.get(position).getDisease_description());
		}
		return convertView;
	}

	

}
