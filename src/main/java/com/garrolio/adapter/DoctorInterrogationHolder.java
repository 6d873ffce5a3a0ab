/*
 * Holds references to a row's views, with separate layout and text fields for picture-text and
 * telephone entries plus a rating and tag layouts. It has no logic, so the code that fills it
 * decides which fields are set.
 */
package com.garrolio.adapter;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DoctorInterrogationHolder {
	RelativeLayout picTextLayout;
	RelativeLayout telephoneLayout;
	LinearLayout doctorLayout;
	TextView appointmentDateText;
	TextView phoneDepartmentText;
	TextView phoneDoctorText;
	TextView orderStatusText;
	TextView payOrCommentText;
	TextView timeIntervalText;
	LinearLayout movementLayout;
	LinearLayout commentedLayout;
	TextView addTimeText;
	TextView departmentText;
	TextView doctorNameText;
	TextView questionStatusText;
	TextView titleText;
	RatingBar starRating;
}
