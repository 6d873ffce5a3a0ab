/*
 * Dialog button handler that dismisses the dialog and opens PayCallBackActivity, handing over the
 * message given at construction as its info extra.
 */
package com.garrolio.ui;

import android.content.DialogInterface;
import android.content.Intent;

class DocInfoPayDialogListener implements DialogInterface.OnClickListener {
	final DocInfoInterroActivity activity;
	private final String message;

	DocInfoPayDialogListener(DocInfoInterroActivity act, String message) {
		activity = act;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity,
				PayCallBackActivity.class).putExtra("info", message));
	}

}
