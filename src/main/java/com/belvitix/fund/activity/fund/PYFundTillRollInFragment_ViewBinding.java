/*
 * Connects the roll-in fragment's layout to its fields and click handling. The constructor looks
 * up each view by resource id, casts it to the field's type and stores it on the fragment. It also
 * attaches a debounced click listener that sends six views to the fragment's single onClick(View).
 * unbind() reverses this: it nulls the fragment's fields, detaches every listener and leaves the
 * binding unusable.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundTillRollInFragment_ViewBinding implements Unbinder {
    private PYFundTillRollInFragment target;
    /**
     * These six views are kept here only so unbind() can detach their listeners. The fragment's
     * own fields are nulled first, and the large-remittance view never has a fragment field, so
     * these references are the only way back to them.
     */
    private View btnSubmitView;
    private View tvAllInView;
    private View tvCheckReasonView;
    private View llSelectedCardView;
    private View llNoCardView;
    private View llLargeRemittanceTipsView;

    /**
     * Every Utils lookup throws if the id is absent from source or the view has the wrong class.
     * The quoted description string becomes part of that error message, so source must be the
     * inflated root that contains all these ids.
     */
    public PYFundTillRollInFragment_ViewBinding(final PYFundTillRollInFragment target, View source) {
        this.target = target;
        View view;
        // The view is looked up once and reused twice: cast for the field, and kept untyped for
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap on submit reaches onClick once. It passes the tapped view on so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // The field tvBankName is filled from the view with id tv_card_number.
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvBankName'", TextView.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'tvLimit'", TextView.class);
        // The amount input comes from the cet_zrje id and is the custom PYEditText type rather
        // than a plain EditText.
        target.cetMoney = Utils.findRequiredViewAsType(source, R.id.cet_zrje, "field 'cetMoney'", PYEditText.class);
        target.tvProxy = Utils.findRequiredViewAsType(source, R.id.tv_proxy, "field 'tvProxy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_in, "field 'tvAllIn' and method 'onClick'");
        target.tvAllIn = Utils.castView(view, R.id.tv_all_in, "field 'tvAllIn'", TextView.class);
        tvAllInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFailTip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tvFailTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_reason, "field 'tvCheckReason' and method 'onClick'");
        target.tvCheckReason = Utils.castView(view, R.id.tv_check_reason, "field 'tvCheckReason'", TextView.class);
        tvCheckReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", PYTextView.class);
        target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_selected_card, "field 'llSelectedCard' and method 'onClick'");
        target.llSelectedCard = Utils.castView(view, R.id.ll_selected_card, "field 'llSelectedCard'", LinearLayout.class);
        llSelectedCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no_card, "field 'llNoCard' and method 'onClick'");
        target.llNoCard = Utils.castView(view, R.id.ll_no_card, "field 'llNoCard'", LinearLayout.class);
        llNoCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is clickable but has no field on the fragment, so only the listener is bound
        // and only this class holds the view.
        view = Utils.findRequiredView(source, R.id.ll_large_remittance_tips, "method 'onClick'");
        llLargeRemittanceTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYFundTillRollInFragment target = this.target;
        // A second unbind() throws, so the owner must call it exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's target reference is cleared before anything else, which is what makes any
        // later unbind() call fail fast.
        this.target = null;
        target.btnSubmit = null;
        target.ivIcon = null;
        target.tvBankName = null;
        target.tvLimit = null;
        target.cetMoney = null;
        target.tvProxy = null;
        target.tvAllIn = null;
        target.tvFailTip = null;
        target.tvCheckReason = null;
        target.tvTip = null;
        target.tvMoneyTip = null;
        target.llSelectedCard = null;
        target.llNoCard = null;
        // Each anonymous listener captures the fragment. Removing them stops the views, which may
        // outlive the fragment's view state, from keeping the fragment reachable.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvAllInView.setOnClickListener(null);
        tvAllInView = null;
        tvCheckReasonView.setOnClickListener(null);
        tvCheckReasonView = null;
        llSelectedCardView.setOnClickListener(null);
        llSelectedCardView = null;
        llNoCardView.setOnClickListener(null);
        llNoCardView = null;
        llLargeRemittanceTipsView.setOnClickListener(null);
        llLargeRemittanceTipsView = null;
    }
}
