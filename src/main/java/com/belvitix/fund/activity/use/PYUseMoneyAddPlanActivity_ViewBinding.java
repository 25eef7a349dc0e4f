/*
 * Binds the add-plan screen's inputs, labels and tap targets into the activity and routes every
 * tap to one handler, onViewClicked, passing it the tapped view. Thirteen view fields are
 * assigned, and two of them, mIvEdit and mIvClean, also receive clicks. Three row layouts are
 * bound only for clicks and have no field. The five clicked views are kept privately so that
 * unbind can detach their listeners after clearing the fields.
 */
package com.belvitix.fund.activity.use;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYUseMoneyAddPlanActivity_ViewBinding implements Unbinder {
    private PYUseMoneyAddPlanActivity target;

    /**
     * Holds a view that was given a listener, so unbind can remove it. The five fields like this
     * cover every listener set in the constructor.
     */
    private View mIvEditClickView;

    private View mIvCleanClickView;

    /**
     * first, second and third hold the withdraw bank card row, the start date row and the end date
     * row, in that order. They are kept only so their listeners can be removed.
     */
    private View firstClickView;

    private View secondClickView;

    private View thirdClickView;

    @UiThread
    public PYUseMoneyAddPlanActivity_ViewBinding(final PYUseMoneyAddPlanActivity target, View source) {
        this.target = target;

        View view;
        target.mEtPlanName = Utils.findRequiredViewAsType(source, R.id.et_plan_name, "field 'mEtPlanName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
        // The iv_edit view is cast to TextView, so the layout element there must be a TextView or
        // a subclass, or castView throws.
        target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", TextView.class);
        mIvEditClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view on, because that view is all that tells the five tap
                // sources apart at the single handler.
                target.onViewClicked(p0);
            }
        });
        target.mTvTotalPerMonthDes = Utils.findRequiredViewAsType(source, R.id.tv_total_per_month_des, "field 'mTvTotalPerMonthDes'", TextView.class);
        target.mEtInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'mEtInputMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onViewClicked'");
        target.mIvClean = Utils.castView(view, R.id.iv_clean, "field 'mIvClean'", ImageView.class);
        mIvCleanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
        target.mTvSelectBankCard = Utils.findRequiredViewAsType(source, R.id.tv_select_bank_card, "field 'mTvSelectBankCard'", TextView.class);
        target.mLlProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'mLlProduct'", LinearLayout.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        target.mTvSelectEndDate = Utils.findRequiredViewAsType(source, R.id.tv_select_end_date, "field 'mTvSelectEndDate'", TextView.class);
        target.mTvSelectBankCardMsg = Utils.findRequiredViewAsType(source, R.id.tv_select_bank_card_msg, "field 'mTvSelectBankCardMsg'", TextView.class);
        target.mTvAipRule = Utils.findRequiredViewAsType(source, R.id.tv_aip_rule, "field 'mTvAipRule'", TextView.class);
        target.mTvDateDes = Utils.findRequiredViewAsType(source, R.id.tv_date_des, "field 'mTvDateDes'", TextView.class);
        // The description names only the method because this row has no field. A missing id still
        // throws with that text.
        view = Utils.findRequiredView(source, R.id.ll_select_withdraw_bank_card, "method 'onViewClicked'");
        firstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_start_date, "method 'onViewClicked'");
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_end_date, "method 'onViewClicked'");
        thirdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PYUseMoneyAddPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later call stop at the null check above.
        this.target = null;

        target.mEtPlanName = null;
        target.mIvEdit = null;
        target.mTvTotalPerMonthDes = null;
        target.mEtInputMoney = null;
        target.mIvClean = null;
        target.mTvSelectDate = null;
        target.mTvSelectBankCard = null;
        target.mLlProduct = null;
        target.mTvAdd = null;
        target.mTvSelectEndDate = null;
        target.mTvSelectBankCardMsg = null;
        target.mTvAipRule = null;
        target.mTvDateDes = null;

        // Each listener refers to target, so detaching them removes the views' path back to the
        // activity. All five click fields are non-null here, because the constructor sets every
        // one before it returns.
        mIvEditClickView.setOnClickListener(null);
        mIvEditClickView = null;
        mIvCleanClickView.setOnClickListener(null);
        mIvCleanClickView = null;
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;
    }
}
