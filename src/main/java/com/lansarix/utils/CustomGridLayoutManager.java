package com.lansarix.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the Home and My Works tabs.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
