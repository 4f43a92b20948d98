package com.lansarix.polyart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder that tells the position of its row as the list shows it.
 */
public abstract class IViewHolder extends RecyclerView.ViewHolder {
    public IViewHolder(View itemView) {
        super(itemView);
    }

    public int getIPosition() {
        return getLayoutPosition();
    }
}
