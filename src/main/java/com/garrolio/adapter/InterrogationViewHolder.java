/*
 * Caches the views of one telephone interrogation row so TelephoneInterrogationAdapter looks them
 * up only when a row is first inflated.
 */
package com.garrolio.adapter;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class InterrogationViewHolder {

    LinearLayout commentedLayout;
    RatingBar ratingBar;
    TextView createdTimeText;
    TextView departmentText;
    TextView doctorText;
    TextView orderStatusText;
    TextView payOrCommentText;
    TextView timeIntervalText;
}
