/*
 * Binds PYFundMyTillFragment's eleven view fields to views found by id under source, and routes
 * clicks on tv_till_intro through a debouncing listener to the fragment's onClick. That one
 * clickable view is kept in a field so unbind() can remove its listener. unbind() nulls the
 * fragment's fields and the listener reference, and throws if called a second time.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.TrendView;

public class PYFundMyTillFragment_ViewBinding implements Unbinder {
    private PYFundMyTillFragment target;

    private View view7f0908d8;

    /**
     * Every lookup is required: a missing id or a view of another class throws during
     * construction, after the earlier fields have already been set.
     */
    public PYFundMyTillFragment_ViewBinding(final PYFundMyTillFragment target, View source) {
        this.target = target;

        View view;
        target.ftvFund = Utils.findRequiredViewAsType(source, R.id.ftv_fund, "field 'ftvFund'", TrendView.class);
        target.tv10ThousandIncome = Utils.findRequiredViewAsType(source, R.id.tv_10thousand_income, "field 'tv10ThousandIncome'", TextView.class);
        target.tv7DaysIncome = Utils.findRequiredViewAsType(source, R.id.tv_7days_income, "field 'tv7DaysIncome'", TextView.class);
        target.mTvIntroDesc = Utils.findRequiredViewAsType(source, R.id.tv_intro_desc, "field 'mTvIntroDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_till_intro, "field 'mTvTillIntro' and method 'onClick'");
        target.mTvTillIntro = Utils.castView(view, R.id.tv_till_intro, "field 'mTvTillIntro'", TextView.class);
        view7f0908d8 = view;
        // The listener captures the fragment, so the view keeps the fragment reachable until
        // unbind() clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlIntro1 = Utils.findRequiredViewAsType(source, R.id.ll_intro_1, "field 'mLlIntro1'", LinearLayout.class);
        target.mLlIntro2 = Utils.findRequiredViewAsType(source, R.id.ll_intro_2, "field 'mLlIntro2'", LinearLayout.class);
        target.mLlIntro3 = Utils.findRequiredViewAsType(source, R.id.ll_intro_3, "field 'mLlIntro3'", LinearLayout.class);
        target.mTvHintText1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_1, "field 'mTvHintText1'", TextView.class);
        target.mTvHintText2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_2, "field 'mTvHintText2'", TextView.class);
        target.mTvHintText3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_3, "field 'mTvHintText3'", TextView.class);
    }

    @Override
    public void unbind() {
        PYFundMyTillFragment target = this.target;
        // A null target marks a binding that was already cleared. Without this check, the later
        // setOnClickListener call would hit a null field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ftvFund = null;
        target.tv10ThousandIncome = null;
        target.tv7DaysIncome = null;
        target.mTvIntroDesc = null;
        target.mTvTillIntro = null;
        target.mLlIntro1 = null;
        target.mLlIntro2 = null;
        target.mLlIntro3 = null;
        target.mTvHintText1 = null;
        target.mTvHintText2 = null;
        target.mTvHintText3 = null;

        // Removing the listener drops the view's reference to the fragment.
        view7f0908d8.setOnClickListener(null);
        view7f0908d8 = null;
    }
}
