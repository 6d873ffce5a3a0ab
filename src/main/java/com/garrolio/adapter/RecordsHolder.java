/*
 * Caches the date and title TextViews of a RecordsAdapter row.
 */
package com.garrolio.adapter;

import android.widget.TextView;

 class RecordsHolder {
	TextView dateView;
	TextView titleView;
}
