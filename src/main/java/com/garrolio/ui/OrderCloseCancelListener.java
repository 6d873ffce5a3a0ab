/*
 * Click handler that only dismisses all open popups, leaving the order and the chat screen as they
 * were.
 */
package com.garrolio.ui;

import android.view.View;

import com.garrolio.utils.PopupUtils;

	class OrderCloseCancelListener implements View.OnClickListener {
		final ChatWithDoctorByTextActivity activity;
		OrderCloseCancelListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onClick(View v) {
			PopupUtils.dismissAll();
		}
	}
