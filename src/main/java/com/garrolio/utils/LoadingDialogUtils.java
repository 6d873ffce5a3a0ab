/*
 * Shows one shared loading dialog at a time. showLoading builds or reuses the dialog and binds
 * loadingText to a freshly inflated layout, setLoadingText updates that text, and dismissLoading
 * drops both so the next show starts over.
 */
package com.garrolio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garrolio.R;

/**
 * 显示读取中对话框
 */
public class LoadingDialogUtils {
	
	public static TextView loadingText = null;
	private static Dialog loadingDialog = null;

	/**
	 * 进行中提示
	 * @param activity
	 */
	public static void showLoading(Activity activity) {
		if (loadingDialog == null) {
			// The dialog keeps the first activity passed in until dismissLoading clears it.
			loadingDialog = new Dialog(activity,
					R.style.theme_dialog_alert);
		}

		View view = View.inflate(activity, R.layout.dialog_loading, null);
		loadingText = (TextView) view
				.findViewById(R.id.dialogLoading_tv_loadingContent);

		loadingDialog.setContentView(view);
		loadingDialog.setCancelable(true);
		// The back key can cancel the dialog, but taps outside it cannot.
		loadingDialog.setCanceledOnTouchOutside(false);
		if(!activity.isFinishing()){
			loadingDialog.show();
		}
	}

	public static void setLoadingText(String s) {
		if (loadingText != null)
			loadingText.setText(s);
	}

	/**
	 * 关闭读取中提示
	 */
	public static void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingText = null;
			loadingDialog = null;
		}
	}
}
