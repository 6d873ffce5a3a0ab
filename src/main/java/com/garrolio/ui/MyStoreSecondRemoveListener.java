package com.garrolio.ui;

/**
 * Delete handler for the health-diction list, which forwards the row position.
 */
class MyStoreSecondRemoveListener implements
        ItemDeleteListener {
    final MyStoreLoadCallback outer;

    MyStoreSecondRemoveListener(MyStoreLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDelete(int position) {
        outer.outer.requestDetail(position);
    }
}
