/*
 * Calls switchToTextInput on every touch event, including moves and releases, and returns false so
 * the view's own touch handling still runs.
 */
package com.garrolio.ui;

import android.view.MotionEvent;
import android.view.View;

	class HidePanelOnTouchListener implements View.OnTouchListener {
		final ChatWithDoctorByTextActivity activity;
		 HidePanelOnTouchListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activity.switchToTextInput();
			return false;
		}
	}
