/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class MyTabDialogDismissListener implements
        DialogInterface.OnClickListener {
    final MyTabActivity outer;

    MyTabDialogDismissListener(MyTabActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
