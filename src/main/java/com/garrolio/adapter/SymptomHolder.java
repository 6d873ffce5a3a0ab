/*
 * Caches the name TextView of a SymptomAdapter row between getView calls.
 */
package com.garrolio.adapter;

import android.widget.TextView;

public class SymptomHolder{
		public TextView nameView;
}
