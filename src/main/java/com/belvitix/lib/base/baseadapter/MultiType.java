/*
 * A contract for items that choose their own view type.
 */
package com.belvitix.lib.base.baseadapter;

/**
 * An item of a MultiRecyclerViewAdapter; its type picks the view holder registered for it.
 */
public interface MultiType {
    int getItemType();
}
