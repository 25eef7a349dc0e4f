/*
 * Leaves NORMAL when a load starts; only compelete() sets it back.
 */
package com.belvitix.ui.widget.pullrecyclerview.config;

/**
 * Load state of a PYPullRecyclerView.
 */
public enum PullState {
    NORMAL,
    REFRESHING,
    LOADING_MORE
}
