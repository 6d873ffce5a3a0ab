/*
 * Dialog button handler that dismisses the dialog and then closes FeedbackActivity unless it is
 * already finishing.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class FeedbackExitListener implements DialogInterface.OnClickListener {
	final FeedbackActivity activity;

	FeedbackExitListener(FeedbackActivity act) {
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
