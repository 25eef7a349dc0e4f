/*
 * Connects the roll-out screen's layout to PYQGPRollOutActivity. The constructor looks up each
 * required view under source, stores it in the activity's fields, and routes clicks on five views
 * to the activity's single onViewClicked handler. unbind reverses all of that. The constructor
 * runs once on an inflated layout, and unbind may run at most once after it, because a second call
 * throws. The five view fields are kept here only so unbind can detach the listeners the
 * constructor attached.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYQGPRollOutActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here marks the bindings as
     * already released.
     */
    private PYQGPRollOutActivity target;

    /**
     * Each of these five holds a view that received a click listener, kept solely so unbind can
     * remove it: llSelectedCard, tvAll, llQuick, llNormal and the close-notice button, in that
     * order.
     */
    private View view7f0903c1;
    private View view7f09063d;
    private View view7f0903a3;
    private View view7f090390;
    private View view7f090228;

    public PYQGPRollOutActivity_ViewBinding(final PYQGPRollOutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent under source or
        // the view is not of the given class; the quoted text names the member in that error.
        target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", PYTextView.class);
        target.tvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'tvCardLimit'", PYTextView.class);
        // Views that are both fields and click targets are fetched untyped first, then cast, then
        // kept for unbind. The listener passes the clicked view to onViewClicked, so the activity
        // must tell the five sources apart by id.
        view = Utils.findRequiredView(source, R.id.ll_selected_card, "field 'llSelectedCard' and method 'onViewClicked'");
        target.llSelectedCard = Utils.castView(view, R.id.ll_selected_card, "field 'llSelectedCard'", LinearLayout.class);
        view7f0903c1 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // processed, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNocardTips = Utils.findRequiredViewAsType(source, R.id.tv_nocard_tips, "field 'tvNocardTips'", TextView.class);
        target.llNoCard = Utils.findRequiredViewAsType(source, R.id.ll_no_card, "field 'llNoCard'", LinearLayout.class);
        target.edAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'edAmount'", PYEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        view7f09063d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
        target.ivCheckQuick = Utils.findRequiredViewAsType(source, R.id.iv_check_quick, "field 'ivCheckQuick'", ImageView.class);
        target.tvQuickToAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_quick_to_account_title, "field 'tvQuickToAccountTitle'", TextView.class);
        target.tvQuickToAccount = Utils.findRequiredViewAsType(source, R.id.tv_quick_to_account, "field 'tvQuickToAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_quick, "field 'llQuick' and method 'onViewClicked'");
        target.llQuick = Utils.castView(view, R.id.ll_quick, "field 'llQuick'", LinearLayout.class);
        view7f0903a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivCheckNormal = Utils.findRequiredViewAsType(source, R.id.iv_check_normal, "field 'ivCheckNormal'", ImageView.class);
        target.tvNormalToAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_normal_to_account_title, "field 'tvNormalToAccountTitle'", TextView.class);
        target.tvNormalToAccount = Utils.findRequiredViewAsType(source, R.id.tv_normal_to_account, "field 'tvNormalToAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_normal, "field 'llNormal' and method 'onViewClicked'");
        target.llNormal = Utils.castView(view, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        view7f090390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", PYButton.class);
        // The close-notice button has no field on the activity, so it is only looked up, never
        // cast, and its one reference lives in view7f090228.
        view = Utils.findRequiredView(source, R.id.ib_close_notice, "method 'onViewClicked'");
        view7f090228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PYQGPRollOutActivity target = this.target;
        // target is cleared before anything else, so a second unbind fails here instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the activity from holding the view tree after unbind; the
        // activity sees null in these fields from then on.
        target.llNotice = null;
        target.tvNotice = null;
        target.ivBank = null;
        target.tvBank = null;
        target.tvCardLimit = null;
        target.llSelectedCard = null;
        target.tvNocardTips = null;
        target.llNoCard = null;
        target.edAmount = null;
        target.tvAll = null;
        target.tvTip = null;
        target.tvWarn = null;
        target.ivCheckQuick = null;
        target.tvQuickToAccountTitle = null;
        target.tvQuickToAccount = null;
        target.llQuick = null;
        target.ivCheckNormal = null;
        target.tvNormalToAccountTitle = null;
        target.tvNormalToAccount = null;
        target.llNormal = null;
        target.btnSubmit = null;

        // The anonymous listeners captured the constructor's target parameter, not the field. They
        // must be removed from the views, or the views would keep referencing the activity.
        view7f0903c1.setOnClickListener(null);
        view7f0903c1 = null;
        view7f09063d.setOnClickListener(null);
        view7f09063d = null;
        view7f0903a3.setOnClickListener(null);
        view7f0903a3 = null;
        view7f090390.setOnClickListener(null);
        view7f090390 = null;
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
    }
}
