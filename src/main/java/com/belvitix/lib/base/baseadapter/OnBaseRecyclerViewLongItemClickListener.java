/*
 * A base long-click listener whose holder-aware entry point delegates to a plain one that returns
 * a consume flag.
 */
package com.belvitix.lib.base.baseadapter;

import android.view.View;

/**
 * Long click on a RecyclerView item. The adapter calls the four-argument form, which by default
 * forwards to the three-argument one. Returning true consumes the long click.
 */
public abstract class OnBaseRecyclerViewLongItemClickListener<T, VH extends BaseRecyclerViewHolder> {

    public boolean onItemLongClick(VH holder, View itemView, int position, T item) {
        return onItemLongClick(itemView, position, item);
    }

    /**
     * Returns false by default, so the long click is not consumed unless this is overridden.
     */
    public boolean onItemLongClick(View itemView, int position, T item) {
        return false;
    }
}
