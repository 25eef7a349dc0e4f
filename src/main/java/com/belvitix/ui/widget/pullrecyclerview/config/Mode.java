/*
 * performLoadMore starts a load only under BOTH; setMode treats null as BOTH.
 */
package com.belvitix.ui.widget.pullrecyclerview.config;

/**
 * What a PYPullRecyclerView offers: pull-to-refresh only, or refresh plus load-more at the bottom.
 */
public enum Mode {
    REFRESH,
    BOTH
}
