/*
 * Connects the views in FundSmartAipActivity's layout to its fields and click methods. The
 * constructor looks up every field by id and cast type. It then attaches one click listener per
 * action view and keeps those six views so unbind() can detach them later. unbind() clears the
 * target and all fields, then removes the listeners. A second call throws because the target is
 * already gone.
 */
package com.belvitix.fund.activity.fund.smartaip;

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
 * ButterKnife binding of FundSmartAipActivity, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class FundSmartAipActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is what makes a second unbind() fail.
     */
    private FundSmartAipActivity target;
    /**
     * view0 to view5 hold the six clickable views only so that unbind() can remove their
     * listeners.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    public FundSmartAipActivity_ViewBinding(final FundSmartAipActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup throws if the id is missing, and the typed lookups also throw if the view is
        // of another class. The quoted text names the field or method in that error.
        target.mDivider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'mDivider1'");
        target.mTvNocardTips = Utils.findRequiredViewAsType(source, R.id.tv_nocard_tips, "field 'mTvNocardTips'", TextView.class);
        target.mLlNoCard = Utils.findRequiredViewAsType(source, R.id.ll_no_card, "field 'mLlNoCard'", LinearLayout.class);
        target.mLlSelectedCard = Utils.findRequiredViewAsType(source, R.id.ll_selected_card, "field 'mLlSelectedCard'", LinearLayout.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", PYTextView.class);
        target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", PYTextView.class);
        target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
        target.mTvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'mTvFundName'", PYTextView.class);
        target.mEdFundAipAmount = Utils.findRequiredViewAsType(source, R.id.ed_fund_aip_amount, "field 'mEdFundAipAmount'", PYEditText.class);
        target.mTvSmartAipSetting = Utils.findRequiredViewAsType(source, R.id.tv_smart_aip_setting, "field 'mTvSmartAipSetting'", PYTextView.class);
        target.mLlAipSetting = Utils.findRequiredViewAsType(source, R.id.ll_aip_setting, "field 'mLlAipSetting'", LinearLayout.class);
        target.mTvAipCircle = Utils.findRequiredViewAsType(source, R.id.tv_aip_circle, "field 'mTvAipCircle'", TextView.class);
        target.mTvFirstAipDate = Utils.findRequiredViewAsType(source, R.id.tv_first_aip_date, "field 'mTvFirstAipDate'", PYTextView.class);
        target.mLlSelectAipCircle = Utils.findRequiredViewAsType(source, R.id.ll_select_aip_circle, "field 'mLlSelectAipCircle'", LinearLayout.class);
        target.mTvAipAmount = Utils.findRequiredViewAsType(source, R.id.tv_aip_amount, "field 'mTvAipAmount'", TextView.class);
        // mTvAipRule is bound to the agreement check box as an AppCompatCheckBox, so the
        // activity's field must have a type that this value can be assigned to.
        target.mTvAipRule = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mTvAipRule'", AppCompatCheckBox.class);
        target.mBtnAip = Utils.findRequiredViewAsType(source, R.id.btn_aip, "field 'mBtnAip'", PYButton.class);
        target.mTvExpectAipMin = Utils.findRequiredViewAsType(source, R.id.tv_expect_aip_min, "field 'mTvExpectAipMin'", PYTextView.class);
        target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
        // tv_agreement is looked up a second time for its click. It is the same view already
        // stored in mTvAgreement.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'toRule'");
        view0 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a fast
        // double tap calls toRule only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRule();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_aip_circle, "method 'showSelectCycle'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSelectCycle();
            }
        });
        // The selected-card and no-card layouts each get their own action: choosing among cards
        // versus adding a new one.
        view = Utils.findRequiredView(source, R.id.ll_selected_card, "method 'selectCard'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no_card, "method 'toNewCard'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewCard();
            }
        });
        // The buy button goes through the same debounce, which keeps a double tap from calling
        // aipClick twice.
        view = Utils.findRequiredView(source, R.id.btn_aip, "method 'aipClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_aip_setting, "method 'toSmartSetting'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSmartSetting();
            }
        });
    }

    @Override
    public void unbind() {
        FundSmartAipActivity target = this.target;
        // Checking here makes a second unbind an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding already reads as unbound if a
        // later line throws.
        this.target = null;
        // After unbinding, the activity no longer holds references to its views through these
        // fields.
        target.mDivider1 = null;
        target.mTvNocardTips = null;
        target.mLlNoCard = null;
        target.mLlSelectedCard = null;
        target.mTvAgreement = null;
        target.mTvBank = null;
        target.mTvCardLimit = null;
        target.mIvBank = null;
        target.mTvFundName = null;
        target.mEdFundAipAmount = null;
        target.mTvSmartAipSetting = null;
        target.mLlAipSetting = null;
        target.mTvAipCircle = null;
        target.mTvFirstAipDate = null;
        target.mLlSelectAipCircle = null;
        target.mTvAipAmount = null;
        target.mTvAipRule = null;
        target.mBtnAip = null;
        target.mTvExpectAipMin = null;
        target.llNotice = null;
        // Removing the listeners stops the views from reaching the target through the anonymous
        // listeners created in the constructor.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }
}
