/*
 * Binds the second user-info edit fragment's layout views to its fields by resource id, and sends
 * taps on the cancel and OK buttons to the fragment's onClick. The constructor must run on the
 * inflated view tree before the fragment reads any of those fields. unbind undoes all of it and
 * may run only once, because a second call throws. The two button views are kept in fields only so
 * unbind can detach their listeners.
 */
package com.belvitix.fund.activity.me.information;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYUserInfoEditSecondFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private PYUserInfoEditSecondFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View cancelClickView;
  private View okClickView;

  /**
   * Every lookup is required: if an id is missing from source or has the wrong type, Utils throws
   * and names the field from the description string, so the layout and the fragment's fields must
   * stay in step.
   */
  public PYUserInfoEditSecondFragment_ViewBinding(final PYUserInfoEditSecondFragment target,
      View source) {
    this.target = target;

    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
    target.mLlSelectWork = Utils.findRequiredViewAsType(source, R.id.ll_select_work, "field 'mLlSelectWork'", LinearLayout.class);
    target.mTvYearIncome = Utils.findRequiredViewAsType(source, R.id.tv_year_income, "field 'mTvYearIncome'", TextView.class);
    target.mLlSelectYearIncome = Utils.findRequiredViewAsType(source, R.id.ll_select_year_income, "field 'mLlSelectYearIncome'", LinearLayout.class);
    target.mTvSelectHasDebt = Utils.findRequiredViewAsType(source, R.id.tv_select_has_debt, "field 'mTvSelectHasDebt'", TextView.class);
    target.mLlSelectHasDebt = Utils.findRequiredViewAsType(source, R.id.ll_select_has_debt, "field 'mLlSelectHasDebt'", LinearLayout.class);
    target.mTvSelectHasBadCredit = Utils.findRequiredViewAsType(source, R.id.tv_select_has_bad_credit, "field 'mTvSelectHasBadCredit'", TextView.class);
    target.mLlSelectHasBadCredit = Utils.findRequiredViewAsType(source, R.id.ll_select_has_bad_credit, "field 'mLlSelectHasBadCredit'", LinearLayout.class);
    target.mEdRealControler = Utils.findRequiredViewAsType(source, R.id.ed_real_controler, "field 'mEdRealControler'", EditText.class);
    target.mLlRealControler = Utils.findRequiredViewAsType(source, R.id.ll_real_controler, "field 'mLlRealControler'", LinearLayout.class);
    target.mEdRealBeneficiary = Utils.findRequiredViewAsType(source, R.id.ed_real_beneficiary, "field 'mEdRealBeneficiary'", EditText.class);
    target.mLlRealBeneficiary = Utils.findRequiredViewAsType(source, R.id.ll_real_beneficiary, "field 'mLlRealBeneficiary'", LinearLayout.class);
    target.mAssetScaleCheckBoxYes = Utils.findRequiredViewAsType(source, R.id.assets_check_yes, "field 'mAssetScaleCheckBoxYes'", AppCompatCheckBox.class);
    target.mAssetScaleCheckBoxNo = Utils.findRequiredViewAsType(source, R.id.assets_check_no, "field 'mAssetScaleCheckBoxNo'", AppCompatCheckBox.class);
    target.mInvestorCheckBoxYes = Utils.findRequiredViewAsType(source, R.id.invest_check_yes, "field 'mInvestorCheckBoxYes'", AppCompatCheckBox.class);
    target.mInvestorCheckBoxNo = Utils.findRequiredViewAsType(source, R.id.invest_check_no, "field 'mInvestorCheckBoxNo'", AppCompatCheckBox.class);
    target.mAppCompatCheckBox = Utils.findRequiredViewAsType(source, R.id.appCompatCheckBox, "field 'mAppCompatCheckBox'", AppCompatCheckBox.class);
    View view;
    // Looked up as a plain View first, so the same reference is cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    cancelClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick once. Both buttons pass the clicked view, so one
    // fragment handler serves both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before any clearing, so a repeated call fails at
    // the check instead of clearing twice.
    PYUserInfoEditSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the old views, so they can be
    // collected while the fragment object lives on.
    target.mTvWork = null;
    target.mLlSelectWork = null;
    target.mTvYearIncome = null;
    target.mLlSelectYearIncome = null;
    target.mTvSelectHasDebt = null;
    target.mLlSelectHasDebt = null;
    target.mTvSelectHasBadCredit = null;
    target.mLlSelectHasBadCredit = null;
    target.mEdRealControler = null;
    target.mLlRealControler = null;
    target.mEdRealBeneficiary = null;
    target.mLlRealBeneficiary = null;
    target.mAssetScaleCheckBoxYes = null;
    target.mAssetScaleCheckBoxNo = null;
    target.mInvestorCheckBoxYes = null;
    target.mInvestorCheckBoxNo = null;
    target.mAppCompatCheckBox = null;
    target.mBtnCancel = null;
    target.mBtnOk = null;

    // Removing the listeners also drops the anonymous listeners' captured reference to the
    // fragment.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
