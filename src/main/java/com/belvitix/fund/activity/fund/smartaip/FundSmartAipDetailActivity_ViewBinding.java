/*
 * Connects FundSmartAipDetailActivity's annotated fields to the views under a given root and wires
 * four click targets. ll_aip_detail calls toDetail, while ll_stop, ll_pause and ll_modify all call
 * onClick with the clicked view. Each listener is a ButterKnife DebouncingOnClickListener, which
 * drops a click that comes too soon after another. The four click views are kept in fields so that
 * unbind can remove their listeners; unbind also nulls every bound field and can run only once.
 */
package com.belvitix.fund.activity.fund.smartaip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class FundSmartAipDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and treats a null here as already unbound.
   */
  private FundSmartAipDetailActivity target;

  /**
   * The ll_aip_detail view, kept so its listener can be removed in unbind.
   */
  private View view2131297032;

  /**
   * The ll_stop view, kept for listener removal.
   */
  private View view2131297228;

  /**
   * The ll_pause view, kept for listener removal.
   */
  private View view2131297176;

  /**
   * The ll_modify view, kept for listener removal.
   */
  private View view2131297160;

  public FundSmartAipDetailActivity_ViewBinding(final FundSmartAipDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the stated type; the
    // quoted text names the field in that error.
    target.mTvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'mTvFundName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", PYTextView.class);
    target.mTvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'mTvBankInfo'", TextView.class);
    // ll_aip_detail is both a field and a click target, so it is found once, then cast to
    // LinearLayout and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_aip_detail, "field 'mLlAipDetail' and method 'toDetail'");
    target.mLlAipDetail = Utils.castView(view, R.id.ll_aip_detail, "field 'mLlAipDetail'", LinearLayout.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
    target.mTvTotalAipAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_aip_amount, "field 'mTvTotalAipAmount'", PYTextView.class);
    target.mTvTotalAipCount = Utils.findRequiredViewAsType(source, R.id.tv_total_aip_count, "field 'mTvTotalAipCount'", PYTextView.class);
    target.mTvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
    target.mTvAmountPerTerm = Utils.findRequiredViewAsType(source, R.id.tv_amount_per_term, "field 'mTvAmountPerTerm'", TextView.class);
    target.mTvDeductionsDate = Utils.findRequiredViewAsType(source, R.id.tv_deductions_date, "field 'mTvDeductionsDate'", TextView.class);
    target.mTvNextDeductionsDate = Utils.findRequiredViewAsType(source, R.id.tv_next_deductions_date, "field 'mTvNextDeductionsDate'", TextView.class);
    target.mTvReference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'mTvReference'", TextView.class);
    target.mRvAipList = Utils.findRequiredViewAsType(source, R.id.rv_aip_list, "field 'mRvAipList'", RecyclerView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", TextView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    target.llAipBtn = Utils.findRequiredViewAsType(source, R.id.ll_aip_btn, "field 'llAipBtn'", LinearLayout.class);
    // These two stay plain View, so no type check or cast is applied.
    target.mEmptyView = Utils.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'");
    target.mDividerAip = Utils.findRequiredView(source, R.id.divider_aip, "field 'mDividerAip'");
    // The three action views are only click targets and are never stored on the activity; they
    // share onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_stop, "method 'onClick'");
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onClick'");
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify, "method 'onClick'");
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FundSmartAipDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFundName = null;
    target.mTvTag = null;
    target.mTvBankInfo = null;
    target.mLlAipDetail = null;
    target.mTvTotalAipAmount = null;
    target.mTvTotalAipCount = null;
    target.mTvSignDate = null;
    target.mTvAmountPerTerm = null;
    target.mTvDeductionsDate = null;
    target.mTvNextDeductionsDate = null;
    target.mTvReference = null;
    target.mRvAipList = null;
    target.btnPause = null;
    target.ivPause = null;
    target.btnEdit = null;
    target.llAipBtn = null;
    target.mEmptyView = null;
    target.mDividerAip = null;

    // The listeners capture target, so removing them stops the views from holding on to the
    // activity.
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131297160.setOnClickListener(null);
    view2131297160 = null;
  }
}
