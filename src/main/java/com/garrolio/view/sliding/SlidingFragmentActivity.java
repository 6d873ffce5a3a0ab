package com.garrolio.view.sliding;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garrolio.view.slidingmenu.SlidingMenu;

/**
 * A FragmentActivity whose screen lies above a SlidingMenu. Subclasses call
 * setBehindContentView and setContentView in onCreate; the menu is put in place in onPostCreate.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	protected SlidingActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SlidingActivityHelper(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	public SlidingMenu getSlidingMenu() {
		return mHelper.getSlidingMenu();
	}

	public void setBehindContentView(int layoutRes) {
		mHelper.setBehindContentView(getLayoutInflater().inflate(layoutRes, null));
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		mHelper.registerAboveContentView(view);
	}

	// Also finds views of the menu before it is attached (fragments placed in onStart).
	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		if (view == null && mHelper != null)
			view = mHelper.findViewById(id);
		return view;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mHelper.onKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
}
