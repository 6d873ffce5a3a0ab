package com.garrolio.ui;

import android.view.View;

import com.garrolio.R;
import com.garrolio.bean.AppInfo;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.ToastUtils;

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
            // The download file could not be made in the storage: the dialog closes and says the
            // update failed, as the More tab's download does.
            LoadingDialogUtils.dismissLoading();
            ToastUtils.showToastRes(HttpNetUtils.currentActivity, R.string.update_download_failed);
        }
    }
}
