package com.garrolio.adapter;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one list row. Nothing here assigns the fields; whoever fills the holder sets
 * them.
 */
class DoctorInterrogationHolder {
	RelativeLayout bottomLayout;
	RelativeLayout topLayout;
	LinearLayout contentLayout;
	TextView consultText;
	TextView timeText;
	TextView feeText;
	TextView countText;
	TextView statusText;
	TextView remarkText;
	LinearLayout movementLayout;
	LinearLayout tagLayout;
	TextView nameText;
	TextView departmentText;
	TextView hospitalText;
	TextView jobTitleText;
	TextView goodAtText;
	RatingBar starRating;
}
