/*
 * Content view for the dialog. After XML inflation it holds the cancel button and the message
 * text, so the dialog can hide the button or set the message.
 */
package com.garrolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolio.R;

public class MyDialogView extends RelativeLayout {
	private Button bt_cancel;
	private TextView tv_message;

	public MyDialogView(Context context) {
		super(context);
	}

	public MyDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideCancelButton() {
		if (bt_cancel != null) {
			bt_cancel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		// The lookups happen here, so a view built with a constructor alone has no children and
		// both fields stay null.
		bt_cancel = (Button) findViewById(R.id.mydialog_bt_cancel);
		tv_message = (TextView) findViewById(R.id.mydialog_tv_message);

		super.onFinishInflate();
	}

	public void setMessage(int message) {
		tv_message.setText(message);
	}

	public void setMessage(CharSequence message) {
		tv_message.setText(message);
	}

}
