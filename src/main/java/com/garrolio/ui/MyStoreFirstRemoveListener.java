package com.garrolio.ui;

/**
 * Delete handler for the disease list, which forwards the row position.
 */
class MyStoreFirstRemoveListener implements
        ItemDeleteListener {
    final MyStoreLoadCallback outer;

    MyStoreFirstRemoveListener(MyStoreLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDelete(int position) {
        outer.outer.requestDetail(position);
    }
}
