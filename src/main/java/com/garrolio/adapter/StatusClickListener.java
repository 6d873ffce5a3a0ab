/*
 * Opens ChatWithDoctorByTelePhoneOrderStatusActivity for a telephone row, passing under "info" the
 * bean at the stored position. The bean is looked up in the adapter's list at click time, not when
 * the row is bound.
 */
package com.garrolio.adapter;

import android.content.Intent;
import android.view.View;

import com.garrolio.ui.ChatWithDoctorByTelePhoneOrderStatusActivity;

import java.io.Serializable;

class StatusClickListener implements View.OnClickListener {
	private final DoctorInterrogationAdapter adapter;
	private final int position;

	StatusClickListener(DoctorInterrogationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.activity
				.startActivity(new Intent(adapter.activity,
						ChatWithDoctorByTelePhoneOrderStatusActivity.class).putExtra(
						"info", (Serializable) adapter.interrogations.get(position)));
	}
}
