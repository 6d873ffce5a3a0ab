/*
 * A dialog button listener that dismisses the dialog and then finishes
 * LinkVerificationNameActivity unless it is already finishing.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class LinkVerificationNameFinishListener implements android.content.DialogInterface.OnClickListener {

	final LinkVerificationNameActivity outerActivity;
	
	LinkVerificationNameFinishListener(LinkVerificationNameActivity linkVerificationNameActivity) {
		this.outerActivity = linkVerificationNameActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before finish, so it is not left attached to a finishing
		// activity.
		dialog.dismiss();
		if (!outerActivity.isFinishing()) {
			outerActivity.finish();
		}
	}
	
}
