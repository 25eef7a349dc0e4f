/*
 * Base for fragments whose rv_content view is a PYPullRecyclerView rather than a plain
 * RecyclerView, with the same py_empty_view empty-state view bound by ButterKnife.
 */
package com.belvitix.fund.activity.base;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.PYEmptyView;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public abstract class BaseLoadMoreListFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    public PYPullRecyclerView mRecyclerView;

    @BindView(R.id.py_empty_view)
    public PYEmptyView mEmptyView;
}
