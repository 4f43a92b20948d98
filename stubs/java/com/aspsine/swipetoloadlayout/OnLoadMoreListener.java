// Replacement for the SwipeToLoadLayout library (not served here): a small working pull-to-refresh and load-more container.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
