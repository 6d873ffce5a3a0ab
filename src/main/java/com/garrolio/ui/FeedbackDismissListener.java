/*
 * Dialog button handler for FeedbackActivity that only dismisses the dialog, so the feedback
 * screen stays open.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnClickListener {
	final FeedbackActivity activity;

	FeedbackDismissListener(FeedbackActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
