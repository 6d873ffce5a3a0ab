/*
 * Dialog button handler for ContactServiceActivity that only dismisses the dialog, leaving the
 * activity open.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class ContactServiceDismissListener implements DialogInterface.OnClickListener {
	final ContactServiceActivity activity;

	ContactServiceDismissListener(ContactServiceActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
