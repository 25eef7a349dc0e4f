/*
 * Connects the activity's annotated fields and click handler to views under the given root. Each
 * field is looked up by id and cast to its declared type. Six views get a debouncing listener that
 * forwards to onViewClicked, and those views are kept in fields so unbind can detach their
 * listeners. unbind clears the target's view fields and listeners and may run once; a second call
 * throws.
 */
package com.belvitix.fund.activity.cashaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.TrendView;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundTillPlusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PYFundTillPlusActivity target;

  /**
   * This and the following view fields hold click sources only so that unbind can remove their
   * listeners.
   */
  private View totalAssetsTextClick;

  private View btnBackClick;

  private View tvHistoryClick;

  private View btnZcClick;

  private View btnZrClick;

  private View llIntroClick;

  public PYFundTillPlusActivity_ViewBinding(PYFundTillPlusActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted description names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // tv_total_assets_text is both a field and a click source, so it is looked up once, cast for
    // the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_total_assets_text, "field 'tvTotalAssetsText' and method 'onViewClicked'");
    target.tvTotalAssetsText = Utils.castView(view, R.id.tv_total_assets_text, "field 'tvTotalAssetsText'", TextView.class);
    totalAssetsTextClick = view;
    // Drops a click that arrives before the previous one has been handled, so a quick double tap
    // does not start two check chains or two launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", PYTextView.class);
    target.tvTotalYesterdayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_yesterday_earnings, "field 'tvTotalYesterdayEarnings'", PYTextView.class);
    target.tvTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'", TextView.class);
    target.tvThousandIncome = Utils.findRequiredViewAsType(source, R.id.tv_thousand_income, "field 'tvThousandIncome'", TextView.class);
    target.tvSevenDaysPercent = Utils.findRequiredViewAsType(source, R.id.tv_seven_days_percent, "field 'tvSevenDaysPercent'", TextView.class);
    target.ftvFund = Utils.findRequiredViewAsType(source, R.id.ftv_fund, "field 'ftvFund'", TrendView.class);
    target.tvIntroDesc = Utils.findRequiredViewAsType(source, R.id.tv_intro_desc, "field 'tvIntroDesc'", TextView.class);
    target.tvHintText1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_1, "field 'tvHintText1'", TextView.class);
    target.tvHintText2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_2, "field 'tvHintText2'", TextView.class);
    target.tvHintText3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_3, "field 'tvHintText3'", TextView.class);
    // llTillTip and llNotice are declared as plain View, so no cast is needed.
    target.llTillTip = Utils.findRequiredView(source, R.id.ll_till_tip, "field 'llTillTip'");
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.tvTipDetail = Utils.findRequiredViewAsType(source, R.id.tv_tip_detail, "field 'tvTipDetail'", TextView.class);
    target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    // The remaining five click sources are not activity fields; only their listeners are set and
    // remembered.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    tvHistoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zc, "method 'onViewClicked'");
    btnZcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zr, "method 'onViewClicked'");
    btnZrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intro, "method 'onViewClicked'");
    llIntroClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYFundTillPlusActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into the view tree; any code that touches
    // these fields after unbind sees null.
    target.tvTitle = null;
    target.tvTotalAssetsText = null;
    target.tvTotalAmount = null;
    target.tvTotalYesterdayEarnings = null;
    target.tvTotalEarnings = null;
    target.tvThousandIncome = null;
    target.tvSevenDaysPercent = null;
    target.ftvFund = null;
    target.tvIntroDesc = null;
    target.tvHintText1 = null;
    target.tvHintText2 = null;
    target.tvHintText3 = null;
    target.llTillTip = null;
    target.tvTipTitle = null;
    target.tvTipDetail = null;
    target.llNotice = null;

    // Removing the listeners stops the views from holding the inner classes, which capture target.
    totalAssetsTextClick.setOnClickListener(null);
    totalAssetsTextClick = null;
    btnBackClick.setOnClickListener(null);
    btnBackClick = null;
    tvHistoryClick.setOnClickListener(null);
    tvHistoryClick = null;
    btnZcClick.setOnClickListener(null);
    btnZcClick = null;
    btnZrClick.setOnClickListener(null);
    btnZrClick = null;
    llIntroClick.setOnClickListener(null);
    llIntroClick = null;
  }
}
