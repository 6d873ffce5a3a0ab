/*
 * Sets the regular navigation-bar background on MainActivity's title bar when the sliding menu
 * opens; MainMenuClosedListener restores the large one.
 */
package com.garrolio.ui;

import com.garrolio.R;
import com.garrolio.view.slidingmenu.SlidingMenu;

class MainMenuOpenListener implements SlidingMenu.OnOpenListener {

	final MainActivity outerActivity;
	
	MainMenuOpenListener(MainActivity mainActivity) {
		this.outerActivity = mainActivity;
	}

	@Override
	public void onOpen() {
		outerActivity.titleBar.setBackgroundResource(R.drawable.sy_navigationbar);
	}
	
}
