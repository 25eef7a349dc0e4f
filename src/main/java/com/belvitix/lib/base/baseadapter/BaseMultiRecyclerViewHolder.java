/*
 * Adds no behaviour of its own. Its constructor passes the inflated view and its view type
 * unchanged to BaseRecyclerViewHolder.
 */
package com.belvitix.lib.base.baseadapter;

import android.view.View;

/**
 * A holder for MultiRecyclerViewAdapter. Subclasses carry a {@link LayoutId} and a (View, int)
 * constructor, which the adapter calls by reflection.
 */
public abstract class BaseMultiRecyclerViewHolder<T> extends BaseRecyclerViewHolder<T> {

    public BaseMultiRecyclerViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
