/*
 * Handles the server's reply to an update check. The JSON body is parsed into a ResponseVo, and
 * when it reports success its info is parsed into an AppInfo whose Android version is compared
 * with the running app's. A differing version puts a red circle on the update icon and opens a
 * confirm dialog. One dialog button gets the install listener, which holds the AppInfo, and the
 * other gets the listener that closes every popup.
 */
package com.garrolio.ui;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.AppInfo;
import com.garrolio.bean.ResponseVo;
import com.garrolio.net.ResponseCallback;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PopupUtils;

class AppUpdateCallback extends ResponseCallback {
    /**
     * The main screen that started the check: it supplies a button for the dialog, and its
     * finishing state decides whether the dialog opens at all.
     */
    final MainActivity activity;

    AppUpdateCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        ResponseVo response = JSON.parseObject(content, ResponseVo.class);
        if (response.isResult()) {
            AppInfo info = JSON.parseObject(response.getInfo(), AppInfo.class);
            boolean isNewVersion = AppUtils.isVersionDifferent(info.android_version, HttpNetUtils.currentActivity);
            if (isNewVersion) {
                AppConfig.checkUpdateIcon
                        .setBackgroundResource(R.drawable.sy_redcircle);
                // A missing update note becomes an empty dialog message instead of null.
                String message = info.android_update_info == null ? ""
                        : info.android_update_info;
                // No dialog opens over a main screen that is already finishing, but the icon is
                // marked either way.
                if (!activity.isFinishing()) {
                    PopupUtils.showConfirmDialog(HttpNetUtils.currentActivity,
                            activity.cancelButton, message, new UpdateInstallClickListener(this,info),
                            new UpdateCancelClickListener(this),
                            HttpNetUtils.currentActivity.getString(R.string.now_toupload),
                            HttpNetUtils.currentActivity.getString(R.string.nextToUpdate), true);
                }
            }
        } else {
            LogUtils.logDebug("httpNetUtils", response.getMessage() + "--");
        }
        // The base callback runs on both branches, after this reply has been handled.
        super.onSuccess(statusCode, content);
    }
}
