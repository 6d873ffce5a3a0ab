/*
 * Caches the views of one doctor list row, so that DoctorInfoListAdapter can rebind a recycled row
 * without repeating its findViewById lookups.
 */
package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class DoctorInfoViewHolder {
	public TextView nameText;
	public TextView departmentText;
	public TextView hospitalText;
	public TextView jobTitleText;
	public TextView goodAtText;
	public ImageView headIconView;
	public RatingBar starRating;
	public LinearLayout movementLayout;
}
