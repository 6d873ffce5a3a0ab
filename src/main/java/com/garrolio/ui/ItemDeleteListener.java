/*
 * Callback for a row's delete action, given the row's position in its list.
 */
package com.garrolio.ui;

public interface ItemDeleteListener {
    void onDelete(int position);
}
