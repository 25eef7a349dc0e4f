/*
 * Written by each refresh and load-more, and read back only through getPullMode.
 */
package com.belvitix.ui.widget.pullrecyclerview.config;

/**
 * Where the running (or last) load of a PYPullRecyclerView started: a refresh from the start of
 * the list, or a load-more from its bottom.
 */
public enum PullMode {
    FROM_START,
    FROM_BOTTOM
}
