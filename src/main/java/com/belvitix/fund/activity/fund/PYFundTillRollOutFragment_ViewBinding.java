/*
 * Binds the roll-out fragment's views to its fields and gives five clickable views their own
 * handler methods. Unlike the roll-in binding, the listeners call no-argument methods such as
 * rollOut() and selectCard(), so the clicked view is never passed on. unbind() nulls the fragment
 * fields, detaches those five listeners and makes any later unbind() throw.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;

public class PYFundTillRollOutFragment_ViewBinding implements Unbinder {
    private PYFundTillRollOutFragment target;
    /**
     * These views are kept only for unbind(); two of them, tv_all and tv_available, have no field
     * on the fragment.
     */
    private View btnZcView;
    private View llBankView;
    private View llBankInfoView;
    private View tvAllView;
    private View tvAvailableView;

    /**
     * Each lookup throws if its id is missing or has the wrong class. The layout given as source
     * must therefore contain every id below, including the framework empty id.
     */
    public PYFundTillRollOutFragment_ViewBinding(final PYFundTillRollOutFragment target, View source) {
        this.target = target;
        View view;
        // tvBank is read from the same tv_card_number id that the roll-in binding uses.
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvBank'", TextView.class);
        target.cetMoney = Utils.findRequiredViewAsType(source, R.id.cet_money, "field 'cetMoney'", PYEditText.class);
        // The handler takes no View, so the click argument p0 is ignored and the button always
        // triggers rollOut().
        view = Utils.findRequiredView(source, R.id.btn_zc, "field 'btnZc' and method 'rollOut'");
        target.btnZc = Utils.castView(view, R.id.btn_zc, "field 'btnZc'", Button.class);
        btnZcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rollOut();
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_card, "field 'llBank' and method 'selectCard'");
        target.llBank = Utils.castView(view, R.id.ll_card, "field 'llBank'", LinearLayout.class);
        llBankView = view;
        // The ll_card row is stored as llBank and opens card selection, while ll_bank_info further
        // down calls selectBank() instead.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCard();
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'tvCardLimit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bank_info, "field 'llBankInfo' and method 'selectBank'");
        // The field is typed RelativeLayout, so the layout's ll_bank_info must be a RelativeLayout
        // even though its id prefix suggests a LinearLayout.
        target.llBankInfo = Utils.castView(view, R.id.ll_bank_info, "field 'llBankInfo'", RelativeLayout.class);
        llBankInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBank();
            }
        });
        target.tvDepositBank = Utils.findRequiredViewAsType(source, R.id.tv_deposit_bank, "field 'tvDepositBank'", TextView.class);
        target.llBankInfoNull = Utils.findRequiredViewAsType(source, R.id.ll_bank_info_null, "field 'llBankInfoNull'", LinearLayout.class);
        // android.R.id.empty is a framework id, so the layout has to declare it as
        // @android:id/empty, not as an app id.
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
        target.llBankLayout = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBankLayout'", LinearLayout.class);
        // Stored as a plain View with no cast, so any view class in the layout satisfies it.
        target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
        // Listener-only binding: the fragment gets selectAll() on tap but never holds this view.
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'selectAll'");
        tvAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_available, "method 'availableAmountInfo'");
        tvAvailableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.availableAmountInfo();
            }
        });
    }

    @Override
    public void unbind() {
        PYFundTillRollOutFragment target = this.target;
        // Calling unbind() twice throws here, because this.target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvBank = null;
        target.cetMoney = null;
        target.btnZc = null;
        target.tvTip = null;
        target.llBank = null;
        target.ivIcon = null;
        target.tvCardLimit = null;
        target.llBankInfo = null;
        target.tvDepositBank = null;
        target.llBankInfoNull = null;
        target.mEmptyView = null;
        target.tvMoneyTip = null;
        target.llBankLayout = null;
        target.llNotice = null;
        // All five stored views lose their listeners, so none of the anonymous classes still
        // reaches the fragment.
        btnZcView.setOnClickListener(null);
        btnZcView = null;
        llBankView.setOnClickListener(null);
        llBankView = null;
        llBankInfoView.setOnClickListener(null);
        llBankInfoView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvAvailableView.setOnClickListener(null);
        tvAvailableView = null;
    }
}
