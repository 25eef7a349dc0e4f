/*
 * A click listener fixed to the base holder type.
 */
package com.belvitix.lib.base.baseadapter;

import android.view.View;

/**
 * Click on a RecyclerView item: the clicked item view, its adapter position and its data.
 */
public abstract class OnRecyclerViewItemClickListener<T> extends OnBaseRecyclerViewItemClickListener<T, BaseRecyclerViewHolder<T>> {

    /**
     * Redeclared abstract so that every subclass must implement the three-argument form.
     */
    @Override
    public abstract void onItemClick(View itemView, int position, T item);
}
