/*
 * A base click listener with two overridable entry points, where the holder-aware one delegates to
 * the plain one.
 */
package com.belvitix.lib.base.baseadapter;

import android.view.View;

/**
 * Item click that can also receive the view holder. The adapter calls the four-argument form,
 * which by default forwards to the three-argument one; override whichever is needed.
 */
public abstract class OnBaseRecyclerViewItemClickListener<T, VH extends BaseRecyclerViewHolder> {

    public void onItemClick(VH holder, View itemView, int position, T item) {
        onItemClick(itemView, position, item);
    }

    /**
     * Does nothing by default, so overriding neither form makes a click a no-op.
     */
    public void onItemClick(View itemView, int position, T item) {

    }
}
