/*
 * Click listener with an empty body, so tapping a reply's text does nothing.
 */
package com.garrolio.utils;

import android.view.View;

/**
 * 功能描述 ：点击回复文本项
 */
class ReplyTextClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
	}
	
}
