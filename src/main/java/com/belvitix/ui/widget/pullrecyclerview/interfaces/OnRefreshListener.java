package com.belvitix.ui.widget.pullrecyclerview.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Refresh and load-more listener of a PYPullRecyclerView.
 */
public interface OnRefreshListener extends OnPullRefreshListener {

    /**
     * The list was scrolled to its end with load-more enabled; page is the next page (2, 3, ...)
     * and rows the page size. Call compelete() on the view when the data has been added.
     */
    void onLoadMore(PtrFrameLayout frame, RecyclerView contentView, int page, int rows);
}
