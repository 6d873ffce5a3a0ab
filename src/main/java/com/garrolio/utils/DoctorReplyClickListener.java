/*
 * Click listener with an empty body, so tapping a doctor reply does nothing.
 */
package com.garrolio.utils;

import android.view.View;

/**
 * 功能描述 ：点击 医生回复项
 */
class DoctorReplyClickListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
	}

	
}
