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
			// Only an Enter key-down is consumed, so other keys and key-up
			// events pass through.
			return event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == android.view.KeyEvent.KEYCODE_ENTER;
		}
	}
