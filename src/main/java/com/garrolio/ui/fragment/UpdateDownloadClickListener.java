/*
 * Download button of the update dialog from MoreUpdateCallback. It shows a loading dialog on
 * HttpNetUtils.currentActivity and starts the download for the AppInfo it was built with.
 */
package com.garrolio.ui.fragment;

import android.view.View;

import com.garrolio.R;
import com.garrolio.bean.AppInfo;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.ToastUtils;

import java.io.IOException;

class UpdateDownloadClickListener implements View.OnClickListener{
	final MoreUpdateCallback owner;
	private final AppInfo appInfo;

	UpdateDownloadClickListener(MoreUpdateCallback owner, AppInfo appInfo) {
		this.owner = owner;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {
		//下载最新的APK
		try {
			LoadingDialogUtils.showLoading(HttpNetUtils.currentActivity);
			HttpNetUtils.downloadUpdate(HttpNetUtils.currentActivity, appInfo);
		} catch (IOException e) {
			// If starting the download throws IOException, the loading dialog is closed again and
			// a failure toast is shown.
			LoadingDialogUtils.dismissLoading();
			ToastUtils.showToastRes(HttpNetUtils.currentActivity,
					R.string.update_download_failed);
		}
	}

}
