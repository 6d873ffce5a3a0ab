package com.garrolio.ui;

import android.view.View;

import com.garrolio.bean.AppInfo;
import com.garrolio.e.http.HttpNetUtils;
import com.garrolio.utils.LoadingDialogUtils;

import java.io.IOException;

/**
 * Starts the update download with a loading indicator over the current foreground activity.
 */
class UpdateInstallClickListener implements View.OnClickListener {
    private final AppInfo info;

    UpdateInstallClickListener(AppUpdateCallback appUpdateCallback, AppInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            LoadingDialogUtils.showLoading(HttpNetUtils.currentActivity);
            HttpNetUtils.downloadUpdate(HttpNetUtils.currentActivity, info);
        } catch (IOException e) {

        }
    }
}
