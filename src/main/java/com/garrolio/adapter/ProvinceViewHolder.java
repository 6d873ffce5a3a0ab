package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Used for both group and child rows. Group rows fill groupNameText, groupLayout and arrowIcon;
 * child rows fill childNameText, childLayout and checkIcon.
 */
class ProvinceViewHolder {
	TextView groupNameText;// 父级地区名称
	TextView childNameText;// 子级地区名称
	RelativeLayout groupLayout;
	RelativeLayout childLayout;
	ImageView arrowIcon;
	ImageView checkIcon;
}
