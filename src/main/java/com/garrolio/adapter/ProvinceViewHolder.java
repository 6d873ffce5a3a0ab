package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Used for both group and child rows. Group rows fill departmentNameText, departmentLayout and
 * arrowIcon; child rows fill classNameText, classLayout and checkIcon.
 */
class ProvinceViewHolder {
	TextView departmentNameText;// 父级地区名称
	TextView classNameText;// 子级地区名称
	RelativeLayout departmentLayout;
	RelativeLayout classLayout;
	ImageView arrowIcon;
	ImageView checkIcon;
}
