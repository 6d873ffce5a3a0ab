/*
 * An Activity built on BaseActivity whose every hook is empty, so it sets no layout, finds no
 * views and handles no clicks.
 */
package com.garrolio.test;

import android.view.View;

import com.garrolio.ui.BaseActivity;

public class TestActivity extends BaseActivity{

	@Override
	protected void setContentLayout() {}

	@Override
	protected void handleClick(View v) {}

	@Override
	protected void findViews() {}

	@Override
	protected void setListeners() {}

	@Override
	protected void initData() {}
	
}
