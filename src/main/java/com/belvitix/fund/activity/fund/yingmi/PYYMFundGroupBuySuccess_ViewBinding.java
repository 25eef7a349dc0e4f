/*
 * Binds the success activity's fields to views in its layout by id and attaches click listeners
 * that call its handler methods. The constructor looks up each required view, casts it to the
 * field's type, and wires four click sources to three handlers: both rl_finish and tv_finish call
 * onFinishClick, while tv_goto_aip and tv_btn_2 call toAip and gotoTradeRecord. It keeps the
 * clickable views so unbind can detach their listeners and null every bound field.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

/**
 * Holds the activity and the clickable views between construction and unbind; target becomes null
 * once unbind has run.
 */
public class PYYMFundGroupBuySuccess_ViewBinding implements Unbinder {
    private PYYMFundGroupBuySuccess target;

    private View rlFinishView;
    private View tvGotoAipView;
    private View tvFinishView;
    private View tvBtn2View;

    /**
     * A view missing from source, or one of the wrong type, makes the lookup fail with the quoted
     * field or method name in its message.
     */
    public PYYMFundGroupBuySuccess_ViewBinding(PYYMFundGroupBuySuccess target, View source) {
        this.target = target;

        View view;
        target.mTvTradeResult = Utils.findRequiredViewAsType(source, R.id.tv_trade_result, "field 'mTvTradeResult'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", PYTextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'mTvName'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_date, "field 'mTvConfirm'", TextView.class);
        target.mTvCheckEarn = Utils.findRequiredViewAsType(source, R.id.tv_check_earn, "field 'mTvCheckEarn'", TextView.class);
        target.mBlackboard = Utils.findRequiredView(source, R.id.layout_blackboard, "field 'mBlackboard'");
        target.mIvCourse = Utils.findRequiredViewAsType(source, R.id.iv_xb_kc, "field 'mIvCourse'", ImageView.class);
        target.mTvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'mTvFundName'", TextView.class);

        // rl_finish is both stored in a field and made clickable, so it is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'mRLFinish' and method 'onFinishClick'");
        target.mRLFinish = Utils.castView(view, R.id.rl_finish, "field 'mRLFinish'", RelativeLayout.class);
        rlFinishView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, which keeps a double tap from starting navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClick();
            }
        });

        target.mTvTradeRecord = Utils.findRequiredViewAsType(source, R.id.tv_btn_1, "field 'mTvTradeRecord'", TextView.class);
        target.mLav = Utils.findRequiredViewAsType(source, R.id.lav, "field 'mLav'", LottieAnimationView.class);
        target.mLLContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLLContent'", LinearLayout.class);
        target.mLLButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'mLLButton'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_goto_aip, "method 'toAip'");
        tvGotoAipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAip();
            }
        });

        // tv_finish has no field of its own; it only shares the onFinishClick handler with
        // rl_finish.
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onFinishClick'");
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_btn_2, "method 'gotoTradeRecord'");
        tvBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoTradeRecord();
            }
        });
    }

    @Override
    public void unbind() {
        PYYMFundGroupBuySuccess target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTradeResult = null;
        target.mTvAmount = null;
        target.mTvName = null;
        target.mTvConfirm = null;
        target.mTvCheckEarn = null;
        target.mBlackboard = null;
        target.mIvCourse = null;
        target.mTvFundName = null;
        target.mRLFinish = null;
        target.mTvTradeRecord = null;
        target.mLav = null;
        target.mLLContent = null;
        target.mLLButton = null;

        // Detaching the listeners drops their references to the activity, and the stored views are
        // then nulled too.
        rlFinishView.setOnClickListener(null);
        rlFinishView = null;

        tvGotoAipView.setOnClickListener(null);
        tvGotoAipView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        tvBtn2View.setOnClickListener(null);
        tvBtn2View = null;
    }
}
