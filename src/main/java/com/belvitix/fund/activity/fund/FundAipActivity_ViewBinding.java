/*
 * Connects FundAipActivity to its layout. The constructor fills the activity's view fields from
 * source and routes four clicks to showSelectCycle, selectCard, toNewCard and aipClick. The
 * clicked views are kept in view0 to view3 so unbind can remove their listeners after clearing the
 * fields. unbind may be called once; a second call throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * ButterKnife binding of FundAipActivity, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class FundAipActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; that null is what rejects a second call.
     */
    private FundAipActivity target;
    /**
     * view0 is ll_select_aip_circle, view1 select_card, view2 rl_select_card_bank and view3
     * btn_aip. select_card and rl_select_card_bank have no field of their own.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;

    public FundAipActivity_ViewBinding(final FundAipActivity target, View source) {
        this.target = target;
        View view;
        // Lookups throw IllegalStateException with the quoted description when the id is missing
        // or the view is of another type.
        target.mLlSelectAipCircle = Utils.findRequiredViewAsType(source, R.id.ll_select_aip_circle, "field 'mLlSelectAipCircle'", LinearLayout.class);
        target.mTvAipCircle = Utils.findRequiredViewAsType(source, R.id.tv_aip_circle, "field 'mTvAipCircle'", TextView.class);
        target.mTvAipTips = Utils.findRequiredViewAsType(source, R.id.tv_aip_tips, "field 'mTvAipTips'", TextView.class);
        target.mEdFundAipAmount = Utils.findRequiredViewAsType(source, R.id.ed_fund_aip_amount, "field 'mEdFundAipAmount'", PYEditText.class);
        target.mBtnAip = Utils.findRequiredViewAsType(source, R.id.btn_aip, "field 'mBtnAip'", PYButton.class);
        target.mTvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'mTvFundName'", PYTextView.class);
        // The field named mTvAipRule holds the cb_agreement checkbox, typed AppCompatCheckBox.
        target.mTvAipRule = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mTvAipRule'", AppCompatCheckBox.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        // llNotice and divider1 are fetched untyped, so no class check applies to them.
        target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
        target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", PYTextView.class);
        target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", PYTextView.class);
        target.mLlSelectedCard = Utils.findRequiredViewAsType(source, R.id.ll_selected_card, "field 'mLlSelectedCard'", LinearLayout.class);
        target.mLlNoCard = Utils.findRequiredViewAsType(source, R.id.ll_no_card, "field 'mLlNoCard'", LinearLayout.class);
        target.mTvNocardTips = Utils.findRequiredViewAsType(source, R.id.tv_nocard_tips, "field 'mTvNocardTips'", TextView.class);
        target.mTvAipAmount = Utils.findRequiredViewAsType(source, R.id.tv_aip_amount, "field 'mTvAipAmount'", TextView.class);
        target.mTvFirstAipDate = Utils.findRequiredViewAsType(source, R.id.tv_first_aip_date, "field 'mTvFirstAipDate'", PYTextView.class);
        target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
        // ll_select_aip_circle serves both as the mLlSelectAipCircle field and as the cycle
        // picker's click target; btn_aip likewise doubles as mBtnAip.
        view = Utils.findRequiredView(source, R.id.ll_select_aip_circle, "method 'showSelectCycle'");
        view0 = view;
        // Debouncing suppresses rapid repeat clicks, so one quick double tap calls showSelectCycle
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSelectCycle();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_card, "method 'selectCard'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_card_bank, "method 'toNewCard'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewCard();
            }
        });
        // aipClick takes no argument, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.btn_aip, "method 'aipClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aipClick();
            }
        });
    }

    @Override
    public void unbind() {
        FundAipActivity target = this.target;
        // Fails before any field is touched if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLlSelectAipCircle = null;
        target.mTvAipCircle = null;
        target.mTvAipTips = null;
        target.mEdFundAipAmount = null;
        target.mBtnAip = null;
        target.mTvFundName = null;
        target.mTvAipRule = null;
        target.mTvAgreement = null;
        target.llNotice = null;
        target.mIvBank = null;
        target.mTvBank = null;
        target.mTvCardLimit = null;
        target.mLlSelectedCard = null;
        target.mLlNoCard = null;
        target.mTvNocardTips = null;
        target.mTvAipAmount = null;
        target.mTvFirstAipDate = null;
        target.divider1 = null;
        // The listeners capture target, so they are detached and the view references dropped after
        // the fields are nulled.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
