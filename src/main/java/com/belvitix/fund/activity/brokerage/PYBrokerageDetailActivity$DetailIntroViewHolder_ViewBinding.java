/*
 * Attaches the introduction holder's two content texts and its three tappable areas to the views
 * of its item layout, and clears them on unbind. The holder sets click listeners on the detail
 * text, the type row and the org row, so each of them must be found here.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYBrokerageDetailActivity$DetailIntroViewHolder_ViewBinding implements Unbinder {
    private PYBrokerageDetailActivity.DetailIntroViewHolder target;

    public PYBrokerageDetailActivity$DetailIntroViewHolder_ViewBinding(PYBrokerageDetailActivity.DetailIntroViewHolder target, View source) {
        this.target = target;

        // A missing id fails when the holder is constructed, with the quoted field description,
        // not later at bind time.
        target.tvDetai = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetai'", TextView.class);
        target.llTYpe = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llTYpe'", LinearLayout.class);
        target.llOrg = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'llOrg'", LinearLayout.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
    }

    @Override
    public void unbind() {
        PYBrokerageDetailActivity.DetailIntroViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDetai = null;
        target.llTYpe = null;
        target.llOrg = null;
        target.tvContent1 = null;
        target.tvContent2 = null;
    }
}
