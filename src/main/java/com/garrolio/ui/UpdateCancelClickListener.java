/*
 * Click handler for the update dialog's second button: it closes every popup opened through
 * PopupUtils.
 */
package com.garrolio.ui;

import android.view.View;

import com.garrolio.utils.PopupUtils;

class UpdateCancelClickListener implements View.OnClickListener {

    UpdateCancelClickListener(AppUpdateCallback appUpdateCallback) {
    }

    @Override
    public void onClick(View view) {
        PopupUtils.dismissAll();
    }
}
