/*
 * Caches the six widgets of a comment row so CommentAdapter looks them up only once.
 */
package com.garrolio.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

class CommentHolder {
	RatingBar effectBar;
	RatingBar serviceBar;
	RatingBar speedBar;
	TextView timeView;
	TextView contentView;
	TextView userView;
}
