package com.garrolio.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.garrolio.e.http.HttpNetUtils;

class MyTabLoginDialogListener implements
        DialogInterface.OnClickListener {
    private final Context context;
    final MyTabActivity outer;

    MyTabLoginDialogListener(MyTabActivity outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first. With a network the user info reloads, and without one the user
        // is logged off.
        dialog.dismiss();
        if (HttpNetUtils.isNetworkAvailable(context)) {
            outer.loadUserInfo();
        } else {
            outer.logoff();
        }
    }
}
