/*
 * Click listener with an empty body, so tapping a question's text does nothing.
 */
package com.garrolio.utils;

import android.view.View;

/**
 * 功能描述 ：点击文本
 */
class QuestionTextClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
	}
	
}
