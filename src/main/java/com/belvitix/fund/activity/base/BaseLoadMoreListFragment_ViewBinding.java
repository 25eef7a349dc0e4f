/*
 * Fills BaseLoadMoreListFragment's list and empty-state fields from the source view. It requires
 * rv_content to be a PYPullRecyclerView and py_empty_view to be present, and a missing or mistyped
 * view fails at construction. unbind clears both fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.belvitix.fund.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.PYEmptyView;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class BaseLoadMoreListFragment_ViewBinding implements Unbinder {
	private BaseLoadMoreListFragment target;

	public BaseLoadMoreListFragment_ViewBinding(BaseLoadMoreListFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", PYPullRecyclerView.class);
		target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.py_empty_view, "field 'mEmptyView'", PYEmptyView.class);
	}

	@Override
	public void unbind() {
		BaseLoadMoreListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mEmptyView = null;
	}
}
