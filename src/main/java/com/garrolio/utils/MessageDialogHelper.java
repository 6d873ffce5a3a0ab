/*
 * Shows a MyDialog with the message and a single confirm button that dismisses it; the cancel
 * button is hidden and touching outside does not close it.
 */
package com.garrolio.utils;

import android.app.Activity;

import com.garrolio.R;
import com.garrolio.view.MyDialog;

/**
 * 功能描述 ：提示信息对话框
 */
public class MessageDialogHelper {
	public static void showMessageDialog(String message, Activity activity){
		MyDialog dialog = new MyDialog(activity);
		dialog.setMessage(message);
		dialog.setButton(activity.getString(R.string.confirm),
				new DialogDismissListener(dialog));
		dialog.hideCancelButton();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
