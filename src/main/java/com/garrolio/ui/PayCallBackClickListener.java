/*
 * Closes the dialog and opens the callback booking screen, passing the order id of the activity's
 * order as the info extra, so that order must be set before this runs.
 */
package com.garrolio.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PayCallBackClickListener implements DialogInterface.OnClickListener {
	final ChatWithDoctorByTelePhonePreparePayActivity activity;
	
	PayCallBackClickListener(ChatWithDoctorByTelePhonePreparePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//跳转到预约回拨页
		activity.startActivity(new Intent(activity, PayCallBackActivity.class).putExtra("info", activity.order.getOrder_id()));
	}
}
