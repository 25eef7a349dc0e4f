/*
 * Attaches the fragment's annotated fields to views found by id in the inflated layout, and sends
 * taps on the intro link to the fragment's onClick. The constructor sets every bound field, and
 * unbind clears them again. Because of this, the fragment has to check its views for null after
 * unbind.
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
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundMyTillPlusFragment_ViewBinding implements Unbinder {
	private PYFundMyTillPlusFragment target;

	/**
	 * Kept so that unbind can detach the click listener from this view.
	 */
	private View tillIntroView;

	public PYFundMyTillPlusFragment_ViewBinding(final PYFundMyTillPlusFragment target, View source) {
		this.target = target;

		View view;
		target.ftvFund = Utils.findRequiredViewAsType(source, R.id.ftv_fund, "field 'ftvFund'", TrendView.class);
		target.tv10ThousandIncome = Utils.findRequiredViewAsType(source, R.id.tv_10thousand_income, "field 'tv10ThousandIncome'", TextView.class);
		target.tv7DaysIncome = Utils.findRequiredViewAsType(source, R.id.tv_7days_income, "field 'tv7DaysIncome'", TextView.class);
		// This view both fills the mTvTillIntro field and carries the click handler, so it is
		// fetched once and cast separately.
		view = Utils.findRequiredView(source, R.id.tv_till_intro, "field 'mTvTillIntro' and method 'onClick'");
		target.mTvTillIntro = Utils.castView(view, R.id.tv_till_intro, "field 'mTvTillIntro'", TextView.class);
		tillIntroView = view;
		// The debouncing listener drops rapid repeat taps before they reach the fragment's
		// onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
		target.mLlIntro1 = Utils.findRequiredViewAsType(source, R.id.ll_intro_1, "field 'mLlIntro1'", LinearLayout.class);
		target.mLlIntro2 = Utils.findRequiredViewAsType(source, R.id.ll_intro_2, "field 'mLlIntro2'", LinearLayout.class);
		target.mLlIntro3 = Utils.findRequiredViewAsType(source, R.id.ll_intro_3, "field 'mLlIntro3'", LinearLayout.class);
		target.mTvHintText1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_1, "field 'mTvHintText1'", PYTextView.class);
		target.mTvHintText2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_2, "field 'mTvHintText2'", TextView.class);
		target.mTvHintText3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_3, "field 'mTvHintText3'", TextView.class);
	}

	@Override
	public void unbind() {
		PYFundMyTillPlusFragment target = this.target;
		// A second unbind call throws, because target is set to null on the first call.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.ftvFund = null;
		target.tv10ThousandIncome = null;
		target.tv7DaysIncome = null;
		target.mTvTillIntro = null;
		target.mTvIntro = null;
		target.mLlIntro1 = null;
		target.mLlIntro2 = null;
		target.mLlIntro3 = null;
		target.mTvHintText1 = null;
		target.mTvHintText2 = null;
		target.mTvHintText3 = null;

		tillIntroView.setOnClickListener(null);
		tillIntroView = null;
	}
}
