package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one health dictionary row.
 */
class HealthDictionHolder {
	ImageView picView;
	TextView titleView;
	TextView descriptionView;
}
