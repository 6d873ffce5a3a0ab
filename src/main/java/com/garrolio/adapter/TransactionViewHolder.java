/*
 * Caches the views of one transaction row for TransactionAdapter.
 */
package com.garrolio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class TransactionViewHolder {

    LinearLayout movementLayout;
    TextView numText;
    TextView timeText;
    TextView typeText;
}
