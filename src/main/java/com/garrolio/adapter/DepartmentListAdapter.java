/*
 * Feeds an expandable list of departments: each group row is one DepartmentBean, and that bean's
 * children list supplies the child rows under it. Group rows show the department name and an arrow
 * that points down when expanded and right when collapsed. Child rows show the child's
 * department_name and a check icon only at the position held in AppConfig.selectedClassGroup and
 * AppConfig.selectedClassChild, so whatever changes the selection must update those fields before
 * the list redraws. Both row kinds keep their looked-up views in a DepartmentViewHolder stored as
 * the row's tag, so recycled rows skip findViewById. Group and child ids are their plain
 * positions.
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
import com.garrolio.bean.DepartmentBean;

import java.util.List;

public class DepartmentListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<DepartmentBean> departments;
	private View currentView;

	/**
	 * The list is stored as given, not copied, so later edits to it show up in the rows the next
	 * time the list redraws.
	 */
	public DepartmentListAdapter (List<DepartmentBean> departments, Context context) {
		this.departments = departments;
		this.context = context;
	}

	@Override
	public Object getChild (int groupPosition, int childPosition) {
		DepartmentBean department = departments.get (groupPosition);
		return department.children.get (childPosition);
	}

	@Override
	public long getChildId (int groupPosition, int childPosition) {
		// The id is only the index inside the group, so child 1 of group 0 and child 1 of group 2
		// both return 1.
		return childPosition;
	}

	@Override
	public View getChildView (int groupPosition, int childPosition,
	                          boolean isLastChild, View convertView, ViewGroup parent) {
		DepartmentViewHolder holder = null;
		// A new row is inflated and its three views are looked up once. A recycled row gets the
		// holder back from its tag instead.
		if (convertView == null) {
			holder = new DepartmentViewHolder ();
			convertView = View.inflate (context, R.layout.popup_departmentlist_classitem, null);
			holder.classLayout = (RelativeLayout) convertView.findViewById (R.id.classListItem_rl_class);
			holder.classNameText = (TextView) convertView.findViewById (R.id.classListItem_tv_className);
			holder.checkIcon = (ImageView) convertView.findViewById (R.id.classListItem_iv_check);
			convertView.setTag (holder);
		} else {
			holder = (DepartmentViewHolder) convertView.getTag ();
		}
		currentView = convertView;
		// The name is read again on every bind, because a recycled row still shows the text of the
		// row it last held.
		holder.classNameText.setText (departments.get (groupPosition).children.get (childPosition).department_name);
		// Only the child matching both AppConfig.selectedClassGroup and
		// selectedClassChild is checked. The GONE branch clears checks left on recycled rows.
		if (groupPosition == AppConfig.selectedClassGroup && childPosition == AppConfig.selectedClassChild)
			holder.checkIcon.setVisibility (View.VISIBLE);
		else
			holder.checkIcon.setVisibility (View.GONE);
		return convertView;
	}

	@Override
	public int getChildrenCount (int groupPosition) {
		return departments.get (groupPosition).children.size ();
	}

	@Override
	public Object getGroup (int groupPosition) {
		return departments.get (groupPosition);
	}

	@Override
	public int getGroupCount () {
		return departments.size ();
	}

	@Override
	public long getGroupId (int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView (int groupPosition, boolean isExpanded,
	                          View convertView, ViewGroup parent) {
		DepartmentViewHolder holder = null;
		if (convertView == null) {
			holder = new DepartmentViewHolder ();
			convertView = View.inflate (context, R.layout.popup_departmentlistitem, null);
			holder.arrowIcon = (ImageView) convertView.findViewById (R.id.departmentListItem_iv_arrow);
			holder.departmentLayout = (RelativeLayout) convertView.findViewById (R.id.departmentListItem_rl_department);
			holder.departmentNameText = (TextView) convertView.findViewById (R.id.departmentListItem_tv_departmentname);
			convertView.setTag (holder);
		} else {
			holder = (DepartmentViewHolder) convertView.getTag ();
		}
		holder.departmentNameText.setText (departments.get (groupPosition).department_name);
		// The arrow is reset on every bind so that a recycled row does not keep the arrow of the
		// group it showed before.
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
		// Returning true lets a tap on a child row reach the list's child click listener.
		return true;
	}


}
