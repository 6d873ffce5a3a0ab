/*
 * Dialog button listener that dismisses the MyDialog given at construction, whichever button index
 * was pressed.
 */
package com.garrolio.utils;

import android.content.DialogInterface;

import com.garrolio.view.MyDialog;

/**
 * 功能描述 ：对话框消失监听者
 */
class DialogDismissListener implements android.content.DialogInterface.OnClickListener{
	/**
	 * 该对话框要销毁
	 */
	private final MyDialog dialog;

	DialogDismissListener(MyDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		dialog.dismiss();
	}
}
