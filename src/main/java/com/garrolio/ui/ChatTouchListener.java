/*
 * Switches the chat screen to text input on any touch and returns false, so the touched view still
 * handles the event itself.
 */
package com.garrolio.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸切换文字输入
 */
class ChatTouchListener implements View.OnTouchListener{
	final ChatWithDoctorByTextActivity activity;
	
	ChatTouchListener(ChatWithDoctorByTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.switchToTextInput();
		return false;
	}
}
