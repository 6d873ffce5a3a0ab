/*
 * Caches the doctor name TextView of a DoctorAdapter row.
 */
package com.garrolio.adapter;

import android.widget.TextView;

 class DoctorHolder {
	TextView nameView;
}
