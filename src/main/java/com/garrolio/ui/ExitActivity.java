/*
 * Sets the exit layout and finishes itself at once inside setContentLayout, unless it is already
 * finishing; its other hooks do nothing.
 */
package com.garrolio.ui;

import android.view.View;

import com.garrolio.R;

public class ExitActivity extends BaseActivity{

	@Override
	protected void findViews() {}
	@Override
	protected void setListeners() {}
	@Override
	protected void initData() {}
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_exit);
		if (isFinishing()) {
			return;
		}
		finish();
	}
	@Override
	protected void handleClick(View v) {}
}
