package com.garrolio.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.garrolio.http.HttpNetUtils;

class MyTabLogoutConfirmListener implements
        DialogInterface.OnClickListener {
    private final Context context;
    final MyTabActivity outer;

    MyTabLogoutConfirmListener(MyTabActivity outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first. With a network the logout goes to the server, and without one
        // the user is logged off locally.
        dialog.dismiss();
        if (HttpNetUtils.isNetworkAvailable(context)) {
            outer.requestLogout();
        } else {
            outer.logoff();
        }
    }
}
