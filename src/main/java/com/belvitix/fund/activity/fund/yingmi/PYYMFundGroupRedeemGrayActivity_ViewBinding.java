/*
 * Connects PYYMFundGroupRedeemGrayActivity to its layout. The constructor looks up eighteen views
 * by ID into the activity's fields and attaches click listeners to five views. Four of them call
 * onViewClicked with the clicked view, so that method has to tell ll_card, ll_wallet,
 * tv_redeem_to_e and tv_trade_rule apart by ID; btn_next calls next(). tv_trade_rule and btn_next
 * are both a field and a click target. unbind() undoes both halves, so the activity must not touch
 * these fields after it.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * ButterKnife binding of PYYMFundGroupRedeemGrayActivity, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class PYYMFundGroupRedeemGrayActivity_ViewBinding implements Unbinder {
    private PYYMFundGroupRedeemGrayActivity target;
    /**
     * The clicked views are kept only so that unbind() can remove their listeners.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    public PYYMFundGroupRedeemGrayActivity_ViewBinding(final PYYMFundGroupRedeemGrayActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup throws if the ID is absent from source; the quoted text names the field in
        // that error.
        target.tvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_tips, "field 'tvAmountTips'", TextView.class);
        target.edFundRedeemAmount = Utils.findRequiredViewAsType(source, R.id.ed_fund_redeem_amount, "field 'edFundRedeemAmount'", PYEditText.class);
        target.tvWarmTips = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips, "field 'tvWarmTips'", PYTextView.class);
        target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", PYButton.class);
        target.tvTradeRule = Utils.findRequiredViewAsType(source, R.id.tv_trade_rule, "field 'tvTradeRule'", TextView.class);
        target.ivCheckWallet = Utils.findRequiredViewAsType(source, R.id.iv_check_wallet, "field 'ivCheckWallet'", ImageView.class);
        target.tvRedeemToWalletTip = Utils.findRequiredViewAsType(source, R.id.tv_redeem_wallet_tip, "field 'tvRedeemToWalletTip'", TextView.class);
        target.ivCheckCard = Utils.findRequiredViewAsType(source, R.id.iv_check_card, "field 'ivCheckCard'", ImageView.class);
        target.tvRedeemToCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_redeem_to_card, "field 'tvRedeemToCardTitle'", TextView.class);
        target.tvRedeemToCardTip = Utils.findRequiredViewAsType(source, R.id.tv_redeem_card_tip, "field 'tvRedeemToCardTip'", TextView.class);
        target.rbEmpty = Utils.findRequiredViewAsType(source, R.id.rb_empty, "field 'rbEmpty'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
        target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
        target.rgRedeemRatio = Utils.findRequiredViewAsType(source, R.id.rg_redeem_ratio, "field 'rgRedeemRatio'", RadioGroup.class);
        target.tvPunitiveDesc = Utils.findRequiredViewAsType(source, R.id.tv_punitive_desc, "field 'tvPunitiveDesc'", TextView.class);
        // The debouncing listeners share one gate, so a quick double tap, even across two of these
        // views, runs only one handler.
        view = Utils.findRequiredView(source, R.id.ll_card, "method 'onViewClicked'");
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_redeem_to_e, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_trade_rule, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_next is found again by the same ID for its click handler, separately from the
        // btnNext field.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        PYYMFundGroupRedeemGrayActivity target = this.target;
        // target is cleared first, so a second unbind() fails with this exception instead of
        // running on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvAmountTips = null;
        target.edFundRedeemAmount = null;
        target.tvWarmTips = null;
        target.llNotice = null;
        target.btnNext = null;
        target.tvTradeRule = null;
        target.ivCheckWallet = null;
        target.tvRedeemToWalletTip = null;
        target.ivCheckCard = null;
        target.tvRedeemToCardTitle = null;
        target.tvRedeemToCardTip = null;
        target.rbEmpty = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.rbAll = null;
        target.rgRedeemRatio = null;
        target.tvPunitiveDesc = null;
        // Listeners are removed so these views no longer call into the activity after unbinding.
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
    }
}
