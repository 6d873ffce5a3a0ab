/*
 * Dialog button listener that closes the dialog and opens PayCallBackActivity with the current
 * order's id under the "info" extra.
 */
package com.garrolio.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PayConfirmListener implements DialogInterface.OnClickListener {

    final ChatWithDoctorByTelePhoneOrderStatusActivity activity;

    PayConfirmListener(ChatWithDoctorByTelePhoneOrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // activity.order must be non-null when the button is tapped, because its id is read at
        // that moment.
        activity.startActivity(new Intent(activity, PayCallBackActivity.class).putExtra("info", activity.order.getOrder_id()));
    }
}
