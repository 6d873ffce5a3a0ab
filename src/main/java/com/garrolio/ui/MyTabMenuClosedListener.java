/*
 * Restores MyTabActivity's normal title-bar background once the sliding menu closes;
 * MyTabMenuOpenListener sets the other background on open.
 */
package com.garrolio.ui;

import com.garrolio.R;
import com.garrolio.view.slidingmenu.SlidingMenu;

class MyTabMenuClosedListener implements SlidingMenu.OnClosedListener {
    final MyTabActivity outer;

    MyTabMenuClosedListener(MyTabActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClosed() {
        outer.titleBar
                .setBackgroundResource(R.drawable.navigationbar);
    }
}
