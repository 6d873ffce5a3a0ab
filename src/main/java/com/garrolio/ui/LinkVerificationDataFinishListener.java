/*
 * A dialog button listener that dismisses the dialog and then finishes
 * LinkVerificationDataActivity unless it is already finishing.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class LinkVerificationDataFinishListener implements DialogInterface.OnClickListener {
	
	final LinkVerificationDataActivity outerActivity;
	
	LinkVerificationDataFinishListener(LinkVerificationDataActivity linkVerificationDataActivity) {
		this.outerActivity = linkVerificationDataActivity;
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
