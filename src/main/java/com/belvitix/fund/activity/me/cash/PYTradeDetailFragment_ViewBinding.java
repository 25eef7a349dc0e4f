/*
 * Connects the fields of PYTradeDetailFragment to the views of its inflated layout, and later
 * releases them. The constructor looks up each field's view by id in the source view and stores it
 * on the target fragment. unbind nulls those same fields, and it may be called only once per
 * binding.
 */
package com.belvitix.fund.activity.me.cash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYTradeDetailFragment_ViewBinding implements Unbinder {
	private PYTradeDetailFragment target;

	/**
	 * Every lookup is required: a view id missing from the source, or a view of the wrong class,
	 * makes ButterKnife throw. The quoted field name appears in that error message.
	 */
	public PYTradeDetailFragment_ViewBinding(PYTradeDetailFragment target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mTvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'mTvSubName'", TextView.class);
		target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
		target.mTvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'mTvCause'", TextView.class);
		target.mIvApply = Utils.findRequiredViewAsType(source, R.id.iv_apply, "field 'mIvApply'", ImageView.class);
		target.mIvAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'mIvAudit'", ImageView.class);
		// mProgress4 is declared as a plain View, so this lookup uses findRequiredView with no
		// class check or cast.
		target.mProgress4 = Utils.findRequiredView(source, R.id.progress_4, "field 'mProgress4'");
		target.mIvSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'mIvSuccess'", ImageView.class);
		target.mTvApplyTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_title, "field 'mTvApplyTitle'", TextView.class);
		target.mTvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'mTvApplyDate'", TextView.class);
		target.mTvAuditTitle = Utils.findRequiredViewAsType(source, R.id.tv_audit_title, "field 'mTvAuditTitle'", TextView.class);
		target.mTvSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_success_title, "field 'mTvSuccessTitle'", TextView.class);
		target.mTvSuccessDate = Utils.findRequiredViewAsType(source, R.id.tv_success_date, "field 'mTvSuccessDate'", TextView.class);
		target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRvProgress'", RelativeLayout.class);
		target.mTvFailureCause = Utils.findRequiredViewAsType(source, R.id.tv_failure_cause, "field 'mTvFailureCause'", TextView.class);
	}

	@Override
	public void unbind() {
		PYTradeDetailFragment target = this.target;
		// A second call to unbind finds target already null and throws, so each binding can be
		// released only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared before the fields are nulled, so a repeat call fails at the
		// check above instead of touching the fragment again.
		this.target = null;

		target.mTvTitle = null;
		target.mTvSubName = null;
		target.mTvAmount = null;
		target.mTvCause = null;
		target.mIvApply = null;
		target.mIvAudit = null;
		target.mProgress4 = null;
		target.mIvSuccess = null;
		target.mTvApplyTitle = null;
		target.mTvApplyDate = null;
		target.mTvAuditTitle = null;
		target.mTvSuccessTitle = null;
		target.mTvSuccessDate = null;
		target.mRvProgress = null;
		target.mTvFailureCause = null;
	}
}
