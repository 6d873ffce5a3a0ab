/*
 * Dialog button handler that reloads the order list from page 1 and then dismisses the dialog.
 */
package com.garrolio.ui;

import android.content.DialogInterface;

class TelephoneDialogClickListener implements android.content.DialogInterface.OnClickListener
    {

    final TelephoneInterrogationActivity activity;


    TelephoneDialogClickListener(TelephoneInterrogationActivity activity)
        {
            this.activity = activity;
        }


    @Override
    public void onClick(DialogInterface dialog, int which)
        {
            // Resetting to page 1 before initAll makes the reload start from the top, the same as
            // a pull-down refresh.
            activity.pageIndex = 1;
            activity.initAll();
            dialog.dismiss();
        }

    }
