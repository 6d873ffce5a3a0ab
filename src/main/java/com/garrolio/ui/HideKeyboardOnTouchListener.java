/*
 * On any touch it switches the chat screen to text input, and it returns false so the touched view
 * still handles the event itself.
 */
package com.garrolio.ui;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
	final ChatWithDoctorByTextActivity activity;
	HideKeyboardOnTouchListener(ChatWithDoctorByTextActivity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		activity.switchToTextInput();
		return false;
	}
}
