/*
 * Caches the name TextView of a DiseaseNameAdapter row between getView calls.
 */
package com.garrolio.adapter;

import android.widget.TextView;

public class DiseaseNameHolder{
		public TextView nameView;
}
