/*
 * Caches the TextView of a StringListAdapter row between getView calls.
 */
package com.garrolio.adapter;

import android.widget.TextView;

public class TextHolder{
		public TextView textView;
}
