/*
 * When the popup it is attached to closes, this makes the chat screen's contractIcon visible
 * again.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.PopupWindow;

	class PanelDismissListener implements PopupWindow.OnDismissListener {
		final ChatWithDoctorByTextActivity activity;
		PanelDismissListener(ChatWithDoctorByTextActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onDismiss() {
			activity.contractIcon.setVisibility(View.VISIBLE);		
		}
	}
