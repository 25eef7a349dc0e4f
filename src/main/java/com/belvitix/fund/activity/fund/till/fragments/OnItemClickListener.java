/*
 * Receives taps on a row in any tab, with its view, position and data.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.view.View;

import com.belvitix.lib.base.baseadapter.MultiType;

public interface OnItemClickListener {
    void onItemClick(View view, int position, MultiType data);
}
