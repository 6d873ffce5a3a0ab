package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Used for both group and child rows of the department list. Group rows fill
 * departmentNameText, departmentLayout and arrowIcon; child rows fill classNameText, classLayout
 * and checkIcon.
 */
class DepartmentViewHolder {
	TextView departmentNameText;
	TextView classNameText;
	RelativeLayout departmentLayout;
	RelativeLayout classLayout;
	ImageView arrowIcon;
	ImageView checkIcon;
}
