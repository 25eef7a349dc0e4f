/*
 * An adapter in which each item decides its own view type, with chaining setters narrowed to this
 * class.
 */
package com.belvitix.lib.base.baseadapter;

import android.content.Context;

import java.util.List;

/**
 * BaseMultiRecyclerViewAdapter over MultiType items: each item's getItemType() is its view type.
 */
public class MultiRecyclerViewAdapter<T extends MultiType> extends BaseMultiRecyclerViewAdapter<T> {

    public MultiRecyclerViewAdapter(Context context) {
        super(context);
    }

    public MultiRecyclerViewAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * Overridden only to return this subclass type, so calls such as
     * addViewHolder(...).bindWith(...) chain without casts.
     */
    @Override
    public MultiRecyclerViewAdapter<T> addViewHolder(Class<? extends BaseMultiRecyclerViewHolder> holderClass, int viewType) {
        super.addViewHolder(holderClass, viewType);
        return this;
    }

    @Override
    public MultiRecyclerViewAdapter<T> bindWith(Object outerInstance) {
        super.bindWith(outerInstance);
        return this;
    }

    /**
     * A null item falls back to view type 0.
     */
    @Override
    protected int getViewType(int position, T item) {
        return item == null ? 0 : item.getItemType();
    }
}
