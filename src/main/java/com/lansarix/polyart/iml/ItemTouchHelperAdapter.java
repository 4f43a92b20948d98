/*
 * Callbacks that report an item moved or dismissed, by adapter position.
 */
package com.lansarix.polyart.iml;

public interface ItemTouchHelperAdapter {
    void onItemMove(int position);

    void onItemDismiss(int position);
}
