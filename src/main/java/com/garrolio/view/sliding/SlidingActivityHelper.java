package com.garrolio.view.sliding;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garrolio.view.slidingmenu.SlidingMenu;

/**
 * Puts an activity's screen into a SlidingMenu: the content view set in onCreate becomes the
 * sliding part once the activity is created, the behind view the menu.
 */
public class SlidingActivityHelper {

	private final SlidingMenu slidingMenu;
	private View aboveView;

	SlidingActivityHelper(Activity activity) {
		slidingMenu = new SlidingMenu(activity);
	}

	SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	void registerAboveContentView(View view) {
		aboveView = view;
	}

	void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	// Moves the content view from the window into the menu and the menu into its place.
	void onPostCreate() {
		if (aboveView == null || slidingMenu.getParent() != null)
			return;
		ViewGroup parent = (ViewGroup) aboveView.getParent();
		if (parent != null)
			parent.removeView(aboveView);
		slidingMenu.setContent(aboveView);
		if (parent != null)
			parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
	}

	<T extends View> T findViewById(int id) {
		return slidingMenu.findViewById(id);
	}

	/**
	 * Back closes an open menu.
	 * @return true if the key was used
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}
}
