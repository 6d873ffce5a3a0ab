/*
 * Closes the clicked dialog and leaves BasicInfoActivity open; onClick never touches the stored
 * activity.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class BasicInfoDialogDismissListener implements DialogInterface.OnClickListener {

	final BasicInfoActivity outerActivity;
	
	BasicInfoDialogDismissListener(BasicInfoActivity basicInfoActivity) {
		this.outerActivity = basicInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
