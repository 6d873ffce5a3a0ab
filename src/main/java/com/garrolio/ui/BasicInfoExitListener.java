/*
 * Dialog button handler that closes the dialog and then lets BasicInfoActivity finish through its
 * finishWithResult method.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class BasicInfoExitListener implements DialogInterface.OnClickListener {
	final BasicInfoActivity activity;

	BasicInfoExitListener(BasicInfoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finishWithResult();
	}
}
