package com.belvitix.fund.base.baseadapter;

/**
 * RecyclerView长按条目的点击监听器
 *
 */
public abstract class OnRecyclerViewLongItemClickListener<T> extends OnBaseRecyclerViewLongItemClickListener<T, BaseRecyclerViewHolder<T>> {

}
