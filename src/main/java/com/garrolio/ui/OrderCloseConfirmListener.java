/*
 * Click handler that first dismisses all open popups and then calls confirmOrder on the chat
 * screen.
 */
package com.garrolio.ui;

import android.view.View;

import com.garrolio.utils.PopupUtils;

	class OrderCloseConfirmListener implements View.OnClickListener {
		final ChatWithDoctorByTextActivity activity;
		OrderCloseConfirmListener(ChatWithDoctorByTextActivity activity){
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			PopupUtils.dismissAll();
			activity.confirmOrder();
		}
	}
