/*
 * Sets the large navigation-bar background on MainActivity's title bar when the sliding menu
 * closes; MainMenuOpenListener switches it back.
 */
package com.garrolio.ui;

import com.garrolio.R;
import com.garrolio.view.slidingmenu.SlidingMenu;

class MainMenuClosedListener implements SlidingMenu.OnClosedListener {
	
	final MainActivity outerActivity;
	
	MainMenuClosedListener(MainActivity mainActivity) {
		this.outerActivity = mainActivity;
	}

	@Override
	public void onClosed() {
		outerActivity.titleBar.setBackgroundResource(R.drawable.sy_navigationbar_large);
	}
	
}
