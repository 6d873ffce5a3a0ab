/*
 * Dialog button listener that only dismisses the dialog; onClick never uses the stored activity.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ChatWithDoctorByTelePhoneOrderStatusActivity activity;

    DialogDismissListener(ChatWithDoctorByTelePhoneOrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
