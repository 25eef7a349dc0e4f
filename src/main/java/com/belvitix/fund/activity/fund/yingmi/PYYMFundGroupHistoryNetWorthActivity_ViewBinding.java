/*
 * Butter Knife binding for the history screen. The constructor looks up the required rv_content
 * view in source and stores it in the activity's mRvContent field. unbind clears both that field
 * and the target reference.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYYMFundGroupHistoryNetWorthActivity_ViewBinding implements Unbinder {
    private PYYMFundGroupHistoryNetWorthActivity target;

    public PYYMFundGroupHistoryNetWorthActivity_ViewBinding(PYYMFundGroupHistoryNetWorthActivity target, View source) {
        this.target = target;
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
    }

    @Override
    public void unbind() {
        PYYMFundGroupHistoryNetWorthActivity target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvContent = null;
    }
}
