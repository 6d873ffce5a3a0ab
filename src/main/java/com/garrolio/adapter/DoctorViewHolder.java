package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Views of one row of my doctors, with its three consult buttons.
 */
class DoctorViewHolder {
	RatingBar ratingBar;
	TextView doctorNameText;
	TextView departmentNameText;
	TextView hospitalText;
	TextView jobTitleText;
	TextView goodAtText;
	ImageView headIcon;
	TextView telePhoneButton;
	TextView consultStoreButton;
	TextView picTextButton;
	LinearLayout movementLayout;
}
