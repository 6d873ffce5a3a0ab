/*
 * Opens the telephone order status screen for a clicked interrogation row. It keeps only the row
 * index and looks the bean up in the adapter's list when clicked, passing it as a Serializable
 * "info" extra.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.view.View;

import com.garrolio.ui.ChatWithDoctorByTelePhoneOrderStatusActivity;

import java.io.Serializable;

class InterrogationDetailClickListener implements View.OnClickListener {

    private final int position;
    final TelephoneInterrogationAdapter adapter;

    InterrogationDetailClickListener(TelephoneInterrogationAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
	public void onClick(View v) {
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, ChatWithDoctorByTelePhoneOrderStatusActivity.class)
        .putExtra("info", (Serializable)this.adapter.interrogations.get(this.position)));
    }
}
