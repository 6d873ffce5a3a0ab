/*
 * Holds a disease row's name text and the delete-or-arrow icon that DiseaseAdapter rebinds on each
 * getView.
 */
package com.garrolio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DiseaseDeleteHolder{
		public TextView nameView;
		public ImageView deleteView;
}
