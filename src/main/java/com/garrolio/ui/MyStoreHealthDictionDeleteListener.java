/*
 * Forwards a delete from the health-article tab's adapter to MyStoreActivity.removeFavorite,
 * reached through the load callback that created it.
 */
package com.garrolio.ui;

class MyStoreHealthDictionDeleteListener implements
        ItemDeleteListener {
    final MyStoreLoadCallback outer;

    MyStoreHealthDictionDeleteListener(MyStoreLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDelete(int position) {
        outer.outer.removeFavorite(position);
    }
}
