/*
 * A template for the app's activities. onCreate stores the application context, then runs
 * setContentLayout, findViews, setListeners and initData in that order. Every view that registers
 * this activity as its listener has its clicks sent to handleClick. onStop dismisses the shared
 * loading dialog before stopping.
 */
package com.garrolio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrolio.utils.LoadingDialogUtils;

public abstract  class BaseActivity extends Activity implements View.OnClickListener{

	protected Context appContext;
	
	private void initAll() {
		
		// The layout must be set first, since findViews looks views up inside it and the later
		// steps use the fields findViews fills.
		setContentLayout();

		findViews();

		setListeners();

		initData();
		
	}

	protected abstract void setContentLayout();

	/**
	 * 所有view的点击事件
	 */
	protected abstract void handleClick(View v);

	/**
	 * 查找view
	 */
	protected abstract void findViews();

	/**
	 * view的监听
	 */
	protected abstract void setListeners();

	/**
	 * 初始化显示数据
	 */
	protected abstract void initData();

	

	@Override
	public void onClick(View v) {
		handleClick(v);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// appContext is set before initAll so every subclass hook can already use it.
		appContext = getApplicationContext();
		initAll();
	}
	
	@Override
	protected void onStop() {
		LoadingDialogUtils.dismissLoading();
		super.onStop();
	}
	
}
