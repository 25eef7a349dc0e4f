/*
 * Same web fragment, but inflated from the full-screen layout instead of the parent's one.
 */
package com.belvitix.fund.activity.wealth.web;

import com.belvitix.fund.R;

public class PYWebViewFullFragment extends PYWebViewFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view_full;
    }
}
