/*
 * Wraps a RecyclerView item view together with the view type it was created for, and leaves
 * binding to subclasses through onBindData. The other methods are shortcuts that reach child
 * views, the context and formatted strings through the item view.
 */
package com.belvitix.lib.base.baseadapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that knows its view type and binds one data item.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    protected final int mViewType;

    public BaseRecyclerViewHolder(View itemView, int viewType) {
        super(itemView);
        this.mViewType = viewType;
    }

    public abstract void onBindData(T data, int position);

    public int getViewType() {
        return mViewType;
    }

    /**
     * The cast is unchecked, so asking for the wrong view class fails with ClassCastException
     * where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return itemView.getContext().getString(resId, formatArgs);
    }
}
