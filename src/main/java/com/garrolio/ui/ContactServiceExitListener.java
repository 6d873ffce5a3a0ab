/*
 * Dialog button handler that dismisses the dialog and then closes ContactServiceActivity unless it
 * is already finishing.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class ContactServiceExitListener implements DialogInterface.OnClickListener {
	final ContactServiceActivity activity;

	ContactServiceExitListener(ContactServiceActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

}
