package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one hospital row.
 */
class HospitalHolder {
	TextView nameText;
	ImageView checkIcon;
}
