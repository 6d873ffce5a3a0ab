/*
 * Shows download progress for an update file in the loading dialog. When the transfer ends, it
 * hands the downloaded file to the installer or tells the user that the download failed. Both
 * steps read HttpNetUtils.currentActivity, so a request made through HttpNetUtils must have set
 * that field before this handler runs.
 */
package com.garrolio.http;

import com.garrolio.R;
import com.garrolio.net.FileResponseHandler;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 从网络中下载文件的回调类
 * 
 */
class DownloadCallback extends FileResponseHandler {
	/**
	 * File checked on finish. When it is null or no longer exists, a failure toast is shown
	 * instead of installing.
	 */
	private final File downloadTarget;

	DownloadCallback(File file, File downloadTarget) {
		super(file);
		this.downloadTarget = downloadTarget;
	}

	@Override
	public void onProgress(int current, int total) {
		DecimalFormat fractionFormat = new DecimalFormat("0.00",
				DecimalFormatSymbols.getInstance(Locale.US));
		// 没有内容长度 (total <= 0) 时不知道进度, 记为 0
		float fraction = total > 0 ? Float.parseFloat(fractionFormat
				.format(current / (total * 1f))) : 0;
		// The fraction is first rounded to two decimals. For example, 512 of 2048 gives 0.25,
		// which shows as 25%.
		int progress = (int) (fraction * 100);
		LoadingDialogUtils
				.setLoadingText(HttpNetUtils.currentActivity
						.getString(R.string.has_downloaded) + progress + "%");
		super.onProgress(current, total);
	}

	@Override
	public void onFinish(File file) {
		super.onFinish(file);
		LoadingDialogUtils.dismissLoading();
		if (downloadTarget != null && downloadTarget.exists()) {
			AppUtils.installApk(
					downloadTarget,
					HttpNetUtils.currentActivity);
		} else {
			// 下载失败时文件已删除: 告诉用户
			ToastUtils.showToastRes(HttpNetUtils.currentActivity,
					R.string.update_download_failed);
		}
	}
}
