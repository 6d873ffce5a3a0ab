/*
 * Feeds an expandable list of provinces: each group row is one ProvinceBean, and its children list
 * supplies the rows under it. It reuses the department list layouts and view ids. Group rows show
 * province_name and an arrow that follows the expanded state. Child rows show a check icon only at
 * AppConfig.selectedAreaGroup and AppConfig.selectedAreaChild. One ProvinceViewHolder class serves
 * both row kinds and is kept in each row's tag.
 */
package com.garrolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.ProvinceBean;

import java.util.List;

public class ProvinceListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<ProvinceBean> provinces;
	private View currentView;

	/**
	 * The list is held by reference, so it is not copied. Changes to it appear at the next redraw.
	 */
	public ProvinceListAdapter (List<ProvinceBean> provinces, Context context) {
		this.provinces = provinces;
		this.context = context;
	}

	@Override
	public Object getChild (int groupPosition, int childPosition) {
		ProvinceBean province = provinces.get (groupPosition);
		return province.children.get (childPosition);
	}

	@Override
	public long getChildId (int groupPosition, int childPosition) {
		// The child id is the index inside its group, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public View getChildView (int groupPosition, int childPosition,
	                          boolean isLastChild, View convertView, ViewGroup parent) {
		// A new child row is inflated from the department class item layout and its views are
		// cached in the holder. A recycled row reads the holder back from its tag.
		ProvinceViewHolder holder = null;
		if (convertView == null) {
			holder = new ProvinceViewHolder ();
			convertView = View.inflate (context, R.layout.popup_departmentlist_classitem, null);
			holder.childLayout = (RelativeLayout) convertView.findViewById (R.id.classListItem_rl_class);
			holder.childNameText = (TextView) convertView.findViewById (R.id.classListItem_tv_className);
			holder.checkIcon = (ImageView) convertView.findViewById (R.id.classListItem_iv_check);
			convertView.setTag (holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag ();
		}
		currentView = convertView;
		holder.childNameText.setText (provinces.get (groupPosition).children.get (childPosition).province_name);
		// Only the one child at the stored area group and child indices shows the check. Every
		// other row is set to GONE, which also clears a check left over from the row's previous
		// use.
		if (groupPosition == AppConfig.selectedAreaGroup && childPosition == AppConfig.selectedAreaChild)
			holder.checkIcon.setVisibility (View.VISIBLE);
		else
			holder.checkIcon.setVisibility (View.GONE);
		return convertView;
	}

	@Override
	public int getChildrenCount (int groupPosition) {
		return provinces.get (groupPosition).children.size ();
	}

	@Override
	public Object getGroup (int groupPosition) {
		return provinces.get (groupPosition);
	}

	@Override
	public int getGroupCount () {
		return provinces.size ();
	}

	@Override
	public long getGroupId (int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView (int groupPosition, boolean isExpanded,
	                          View convertView, ViewGroup parent) {
		ProvinceViewHolder holder = null;
		if (convertView == null) {
			holder = new ProvinceViewHolder ();
			convertView = View.inflate (context, R.layout.popup_departmentlistitem, null);
			holder.arrowIcon = (ImageView) convertView.findViewById (R.id.departmentListItem_iv_arrow);
			holder.groupLayout = (RelativeLayout) convertView.findViewById (R.id.departmentListItem_rl_department);
			holder.groupNameText = (TextView) convertView.findViewById (R.id.departmentListItem_tv_departmentname);
			convertView.setTag (holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag ();
		}
		holder.groupNameText.setText (provinces.get (groupPosition).province_name);
		// The arrow is set on every bind, because recycled group rows carry the arrow state of
		// their previous group.
		if (isExpanded)
			holder.arrowIcon.setBackgroundResource (R.drawable.ysk_arrow_down);
		else
			holder.arrowIcon.setBackgroundResource (R.drawable.ysk_arrow_right);
		return convertView;
	}

	@Override
	public boolean hasStableIds () {
		return true;
	}

	@Override
	public boolean isChildSelectable (int groupPosition, int childPosition) {
		// Returning true lets child taps reach the list's child click listener, where the
		// selection indices would be set.
		return true;
	}


}
