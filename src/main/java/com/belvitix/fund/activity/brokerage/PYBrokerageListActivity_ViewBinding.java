/*
 * Binds mRecyclerView from the source view by the rv_content id, and throws if that view is
 * missing or of another type. Unbinding nulls the field and the target.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYBrokerageListActivity_ViewBinding implements Unbinder {
    private PYBrokerageListActivity target;

    public PYBrokerageListActivity_ViewBinding(PYBrokerageListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", PYPullRecyclerView.class);
    }

    @Override
    public void unbind() {
        PYBrokerageListActivity target = this.target;
        // A second unbind call fails here, because the target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
