/*
 * A dialog button listener that only closes the dialog and leaves LinkVerificationNameActivity
 * open, unlike LinkVerificationNameFinishListener.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class LinkVerificationNameDismissListener implements android.content.DialogInterface.OnClickListener {

	final LinkVerificationNameActivity outerActivity;
	
	LinkVerificationNameDismissListener(LinkVerificationNameActivity linkVerificationNameActivity) {
		this.outerActivity = linkVerificationNameActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
