/*
 * Called once for each newly built tab so that tab's view holder gets registered.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;

public interface OnViewHolderInitListener {
    void onInit(MultiRecyclerViewAdapter adapter, String title, int index);
}
