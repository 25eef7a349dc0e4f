/*
 * Connects PYFundMyTillActivity to the views of its layout through ButterKnife. The constructor
 * looks up each required view by id under source, casts it to the field's declared type and stores
 * it on the activity. It also attaches a debouncing click listener to twelve of those views, and
 * each listener forwards the click to the activity's single onViewClicked(View) method. Those
 * twelve clickable views are also kept in this object's own fields so that unbind() can later
 * detach exactly those listeners. unbind() clears all twenty-seven view fields on the activity and
 * then the listeners, and a second call throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundMyTillActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind() sets this back to null, and that null is how
     * a repeated unbind() is detected.
     */
    private PYFundMyTillActivity target;

    /**
     * Each of these twelve fields keeps one clickable view, so unbind() can remove the listener
     * from exactly the views that received one. Display-only views need no such reference.
     */
    private View view7f0900c2;
    private View view7f090780;
    private View view7f0908f5;
    private View view7f090289;
    private View view7f090103;
    private View view7f0900d2;
    private View view7f090105;
    private View view7f090909;
    private View view7f09091e;
    private View view7f0901fa;
    private View view7f0903a0;
    private View view7f0903a1;

    /**
     * source is the root whose descendants are searched by id. Lookups run in the order below, and
     * the first missing or wrongly typed view stops construction with an exception, leaving the
     * earlier fields already set on the target.
     */
    public PYFundMyTillActivity_ViewBinding(final PYFundMyTillActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if btn_back is absent, and castView throws
        // if the view found is not an ImageButton. The description string appears only in those
        // error messages.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        view7f0900c2 = view;
        // The same handler serves all twelve clickable views, so the clicked view passed as v is
        // its only way to tell them apart. The debouncing base class drops further clicks that
        // arrive before the previous click's re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "field 'mTvHistory' and method 'onViewClicked'");
        target.mTvHistory = Utils.castView(view, R.id.tv_history, "field 'mTvHistory'", TextView.class);
        view7f090780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A TextView can receive the click handler as well as a button, since the listener is
        // attached whatever the view type.
        view = Utils.findRequiredView(source, R.id.tv_total_assets_text, "field 'mTvTotalAssetsText' and method 'onViewClicked'");
        target.mTvTotalAssetsText = Utils.castView(view, R.id.tv_total_assets_text, "field 'mTvTotalAssetsText'", TextView.class);
        view7f0908f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_info, "field 'mIvInfo' and method 'onViewClicked'");
        target.mIvInfo = Utils.castView(view, R.id.iv_info, "field 'mIvInfo'", ImageView.class);
        view7f090289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views use findRequiredViewAsType, which combines the lookup and the cast.
        // No reference is kept here because no listener will need removing.
        target.mTvTotalYesterdayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_yesterday_earnings, "field 'mTvTotalYesterdayEarnings'", PYTextView.class);
        target.mTvQianguiPlus = Utils.findRequiredViewAsType(source, R.id.tv_qiangui_plus, "field 'mTvQianguiPlus'", TextView.class);
        target.mTvQiangui = Utils.findRequiredViewAsType(source, R.id.tv_qiangui, "field 'mTvQiangui'", TextView.class);
        target.mTvYesterdayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_earnings, "field 'mTvYesterdayEarnings'", PYTextView.class);
        target.mTvCumulativeIncome = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_income, "field 'mTvCumulativeIncome'", PYTextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        // The three buttons below follow the same find, cast, store and listen sequence. Each
        // stored reference is the exact view whose listener unbind() later clears.
        view = Utils.findRequiredView(source, R.id.btn_zc, "field 'mBtnZc' and method 'onViewClicked'");
        target.mBtnZc = Utils.castView(view, R.id.btn_zc, "field 'mBtnZc'", Button.class);
        view7f090103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dt, "field 'mBtnDt' and method 'onViewClicked'");
        target.mBtnDt = Utils.castView(view, R.id.btn_dt, "field 'mBtnDt'", Button.class);
        view7f0900d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zr, "field 'mBtnZr' and method 'onViewClicked'");
        target.mBtnZr = Utils.castView(view, R.id.btn_zr, "field 'mBtnZr'", Button.class);
        view7f090105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_transfer_immediately, "field 'mTvTransferImmediately' and method 'onViewClicked'");
        target.mTvTransferImmediately = Utils.castView(view, R.id.tv_transfer_immediately, "field 'mTvTransferImmediately'", TextView.class);
        view7f090909 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlQgOperating = Utils.findRequiredViewAsType(source, R.id.ll_qg_operating, "field 'mLlQgOperating'", LinearLayout.class);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", PYTextView.class);
        target.mTvFreezeAmount = Utils.findRequiredViewAsType(source, R.id.tv_freeze_amount, "field 'mTvFreezeAmount'", PYTextView.class);
        // tvWarn is cast to PYTextView, so the layout element with this id must be that class or a
        // subclass, or castView fails.
        view = Utils.findRequiredView(source, R.id.tv_warn, "field 'tvWarn' and method 'onViewClicked'");
        target.tvWarn = Utils.castView(view, R.id.tv_warn, "field 'tvWarn'", PYTextView.class);
        view7f09091e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_see_more, "field 'mFlSeeMore' and method 'onViewClicked'");
        target.mFlSeeMore = Utils.castView(view, R.id.fl_see_more, "field 'mFlSeeMore'", FrameLayout.class);
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both tab containers are cast to RelativeLayout, so the layout must declare that class,
        // or a subclass, for ll_qg_plus_tab and ll_qg_tab.
        view = Utils.findRequiredView(source, R.id.ll_qg_plus_tab, "field 'mLlQGPlusTab' and method 'onViewClicked'");
        target.mLlQGPlusTab = Utils.castView(view, R.id.ll_qg_plus_tab, "field 'mLlQGPlusTab'", RelativeLayout.class);
        view7f0903a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvQGPlusHint = Utils.findRequiredViewAsType(source, R.id.tv_qg_plus_hint, "field 'mTvQGPlusHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_qg_tab, "field 'mLlQGTab' and method 'onViewClicked'");
        target.mLlQGTab = Utils.castView(view, R.id.ll_qg_tab, "field 'mLlQGTab'", RelativeLayout.class);
        view7f0903a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvQGHint = Utils.findRequiredViewAsType(source, R.id.tv_qg_hint, "field 'mTvQGHint'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", PYTextView.class);
        // llTillTip is stored as a plain View with no cast, so any view type with this id
        // satisfies the binding.
        target.llTillTip = Utils.findRequiredView(source, R.id.ll_till_tip, "field 'llTillTip'");
        target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
        target.tvTipDetail = Utils.findRequiredViewAsType(source, R.id.tv_tip_detail, "field 'tvTipDetail'", TextView.class);
    }

    /**
     * Releases the activity's view references and the click listeners, so that neither the views
     * nor the activity stay reachable through this binding. Call it once only.
     */
    @Override
    public void unbind() {
        PYFundMyTillActivity target = this.target;
        // A null target means unbind() already ran. Repeating it would call setOnClickListener on
        // fields that are now null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step so that the check above catches every later call.
        this.target = null;

        target.mBtnBack = null;
        target.mTvHistory = null;
        target.mTvTotalAssetsText = null;
        target.mIvInfo = null;
        target.mTvTotalYesterdayEarnings = null;
        target.mTvQianguiPlus = null;
        target.mTvQiangui = null;
        target.mTvYesterdayEarnings = null;
        target.mTvCumulativeIncome = null;
        target.mContainer = null;
        target.mBtnZc = null;
        target.mBtnDt = null;
        target.mBtnZr = null;
        target.mTvTransferImmediately = null;
        target.mLlQgOperating = null;
        target.mTvTotalAmount = null;
        target.mTvFreezeAmount = null;
        target.tvWarn = null;
        target.mFlSeeMore = null;
        target.mLlQGPlusTab = null;
        target.mTvQGPlusHint = null;
        target.mLlQGTab = null;
        target.mTvQGHint = null;
        target.tvOrder = null;
        target.llTillTip = null;
        target.tvTipTitle = null;
        target.tvTipDetail = null;

        // Passing null removes the debouncing listener, which holds the activity through its
        // captured target. The field is then dropped so this binding no longer holds the view
        // either.
        view7f0900c2.setOnClickListener(null);
        view7f0900c2 = null;
        view7f090780.setOnClickListener(null);
        view7f090780 = null;
        view7f0908f5.setOnClickListener(null);
        view7f0908f5 = null;
        view7f090289.setOnClickListener(null);
        view7f090289 = null;
        view7f090103.setOnClickListener(null);
        view7f090103 = null;
        view7f0900d2.setOnClickListener(null);
        view7f0900d2 = null;
        view7f090105.setOnClickListener(null);
        view7f090105 = null;
        view7f090909.setOnClickListener(null);
        view7f090909 = null;
        view7f09091e.setOnClickListener(null);
        view7f09091e = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;
        view7f0903a0.setOnClickListener(null);
        view7f0903a0 = null;
        view7f0903a1.setOnClickListener(null);
        view7f0903a1 = null;
    }
}
