/*
 * Lets the fragment decide what a tab's refresh or load-more gesture fetches; InnerPagerAdapter
 * passes the tab's list, adapter, title, index and paging values.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public interface OnInnerRefreshListener {
    void onRefresh(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int index, int pageNum, int pageSize);
    void onLoadMore(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int index, int pageNum, int pageSize);
}
