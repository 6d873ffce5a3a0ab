/*
 * An AlertDialog whose content is a MyDialogView inflated in the constructor and installed in
 * onCreate. The button setters label the layout's own confirm and cancel buttons and fall back to
 * the yes/no strings when the title is empty. They forward clicks to the given listener.
 * setMessage writes into the custom view.
 */
package com.garrolio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.garrolio.R;

public class MyDialog extends AlertDialog {
	private MyDialogView view = null;

	public MyDialog(Context context) {
		super(context);
		// The layout's root must be a MyDialogView or this cast fails.
		view = (MyDialogView) View.inflate(context, R.layout.dialog_mydialog, null);
	}

	public void hideCancelButton() {
		view.hideCancelButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	@Override
	public void setButton(CharSequence title, final DialogInterface.OnClickListener listener) {
		Button button = (Button) view.findViewById(R.id.mydialog_bt_confirm);
		if (!TextUtils.isEmpty(title)) {
			button.setText(title);
		} else {
			button.setText(R.string.yes);
		}
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons report which = 0, so the listener can't tell them apart by that
				// argument.
				listener.onClick(MyDialog.this, 0);
			}
		});
		super.setButton(title, listener);
	}

	@Override
	public void setButton2(CharSequence title, final DialogInterface.OnClickListener listener) {
		Button button = (Button) view.findViewById(R.id.mydialog_bt_cancel);
		if (!TextUtils.isEmpty(title)) {
			button.setText(title);
		} else {
			button.setText(R.string.no);
		}
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(MyDialog.this, 0);
			}
		});
		super.setButton2(title, listener);
	}

	@Override
	public void setMessage(CharSequence message) {
		view.setMessage(message);
	}
}
