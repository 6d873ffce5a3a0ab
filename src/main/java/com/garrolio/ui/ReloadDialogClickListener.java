/*
 * Dialog button that reloads the consultation list from the start: it drops the current adapter,
 * resets page to 1, calls initAll and then closes the dialog.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class ReloadDialogClickListener implements DialogInterface.OnClickListener {

    final TextPicInterrogationActivity activity;

    ReloadDialogClickListener(TextPicInterrogationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.adapter = null;
        activity.page = 1;
        activity.initAll();
        dialog.dismiss();
    }
}
