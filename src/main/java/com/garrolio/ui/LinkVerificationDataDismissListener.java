/*
 * A dialog button listener that only closes the dialog and leaves LinkVerificationDataActivity
 * open, unlike LinkVerificationDataFinishListener.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class LinkVerificationDataDismissListener implements DialogInterface.OnClickListener {
	
	final LinkVerificationDataActivity outerActivity;
	
	LinkVerificationDataDismissListener(LinkVerificationDataActivity linkVerificationDataActivity) {
		this.outerActivity = linkVerificationDataActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
