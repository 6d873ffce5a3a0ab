/*
 * Gives MyTabActivity's title bar its menu-open background when the sliding menu opens;
 * MyTabMenuClosedListener puts the normal one back.
 */
package com.garrolio.ui;

import com.garrolio.R;
import com.garrolio.view.slidingmenu.SlidingMenu;

class MyTabMenuOpenListener implements SlidingMenu.OnOpenListener {
    final MyTabActivity outer;

    MyTabMenuOpenListener(MyTabActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onOpen() {
        outer.titleBar
                .setBackgroundResource(R.drawable.ysk_navigationbar);
    }
}
