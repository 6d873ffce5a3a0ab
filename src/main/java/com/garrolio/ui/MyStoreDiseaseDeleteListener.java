/*
 * Forwards a delete from the diseases tab's adapter to MyStoreActivity.removeFavorite, reached
 * through the load callback that created this listener.
 */
package com.garrolio.ui;

class MyStoreDiseaseDeleteListener implements
        ItemDeleteListener {
    final MyStoreLoadCallback outer;

    MyStoreDiseaseDeleteListener(MyStoreLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDelete(int position) {
        outer.outer.removeFavorite(position);
    }
}
