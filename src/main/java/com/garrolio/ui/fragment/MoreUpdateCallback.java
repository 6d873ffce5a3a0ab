/*
 * Handles the version check started from MoreFragment. On a true result it parses AppInfo from the
 * info field. When AppUtils reports a different version, it marks the global update icon and
 * offers a confirm dialog whose buttons are UpdateDownloadClickListener and
 * UpdateCancelClickListener; otherwise it toasts that the app is current. A false result is only
 * logged.
 */
package com.garrolio.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.garrolio.R;
import com.garrolio.bean.AppInfo;
import com.garrolio.bean.ResponseVo;
import com.garrolio.config.AppConfig;
import com.garrolio.net.ResponseCallback;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.ToastUtils;

class MoreUpdateCallback extends ResponseCallback {
	final MoreFragment fragment;

	MoreUpdateCallback(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseVo vo = JSON.parseObject(response, ResponseVo.class);
		if(vo.isResult()){
			AppInfo appInfo = JSON.parseObject(vo.getInfo(), AppInfo.class);
			// The comparison, the toasts and the dialog button labels use
			// HttpNetUtils.currentActivity rather than the fragment's activity.
			if(AppUtils.isVersionDifferent(appInfo.android_version, HttpNetUtils.currentActivity)){
				AppConfig.checkUpdateIcon.setBackgroundResource(R.drawable.sy_redcircle);
				
				// Null update notes become an empty string, so the dialog always receives text.
				String android_update_info = appInfo.android_update_info == null ? "" : appInfo.android_update_info;
				
				// Skips the dialog when the fragment is detached or the activity is finishing,
				// since showing a window then fails.
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					PopupUtils.showConfirmDialog(fragment.getActivity(), fragment.checkUpdateIcon, 
							android_update_info, new UpdateDownloadClickListener(this, appInfo), 
							new UpdateCancelClickListener(this), 
							HttpNetUtils.currentActivity.getString(R.string.now_toupload), HttpNetUtils.currentActivity.getString(R.string.nextToUpdate), true);
				}
			}else{
				// On a matching version only this toast appears and the update icon keeps its
				// background.
				ToastUtils.showToastRes(HttpNetUtils.currentActivity, R.string.current_isnewest);
			}
		}else{
			LogUtils.logDebug("httpNetUtils", vo.getMessage()+"--");
		}

		super.onSuccess(statusCode, response);
	}
}
