package com.garrolio.ui;

import android.view.KeyEvent;
import android.view.View;

	class EnterKeyListener implements View.OnKeyListener {
		final ChatWithDoctorByTextActivity activity;
		EnterKeyListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 0 is ACTION_DOWN. Only an Enter key-down is consumed, so other keys and key-up
			// events pass through.
			return event.getAction() == 0
					&& keyCode == android.view.KeyEvent.KEYCODE_ENTER;
		}
	}
