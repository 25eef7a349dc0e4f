package com.belvitix.ui.widget.pullrecyclerview.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Refresh-only listener of a PYPullRecyclerView.
 */
public interface OnPullRefreshListener {

    /**
     * A refresh started; page is always the first page (1) and rows the page size. Call
     * compelete() on the view when the data has been bound.
     */
    void onRefreshing(PtrFrameLayout frame, RecyclerView contentView, int page, int rows);
}
