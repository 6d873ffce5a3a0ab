/*
 * Confirm-button handler for the one-time notice dialog from MyDoctorFragment.showDoctors; a click
 * dismisses all popups.
 */
package com.garrolio.ui.fragment;

import android.view.View;

import com.garrolio.utils.PopupUtils;

/**
 * 取消行动通知
 */
class MyDoctorNoticeClickListener implements View.OnClickListener{

	final MyDoctorFragment fragment;

	MyDoctorNoticeClickListener(MyDoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PopupUtils.dismissAll();
	}

}
