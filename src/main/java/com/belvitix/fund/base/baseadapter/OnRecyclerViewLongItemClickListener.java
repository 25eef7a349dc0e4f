package com.belvitix.fund.base.baseadapter;

import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewLongItemClickListener;

/**
 * RecyclerView长按条目的点击监听器
 *
 */
public abstract class OnRecyclerViewLongItemClickListener<T> extends OnBaseRecyclerViewLongItemClickListener<T, BaseRecyclerViewHolder<T>> {

}
