/*
 * Base for fragments whose layout has a RecyclerView with id rv_content and an empty-state view
 * with id py_empty_view, both bound by ButterKnife.
 */
package com.belvitix.fund.activity.base;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.PYEmptyView;

public abstract class BaseListFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    public RecyclerView mRecyclerView;

    @BindView(R.id.py_empty_view)
    public PYEmptyView mEmptyView;
}
