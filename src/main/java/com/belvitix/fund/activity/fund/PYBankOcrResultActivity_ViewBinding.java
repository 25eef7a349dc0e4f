/*
 * Binds the nine views of PYBankOcrResultActivity's layout to its fields by id and clears them
 * again. The constructor fetches each view with a required lookup, which fails, naming the field,
 * if the id is missing or the view has another type. unbind nulls the same fields so the released
 * activity no longer points at its views.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYBankOcrResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; set to null there, which also marks the
   * binding as cleared.
   */
  private PYBankOcrResultActivity target;

  public PYBankOcrResultActivity_ViewBinding(PYBankOcrResultActivity target, View source) {
    this.target = target;

    target.mIvBankPic = Utils.findRequiredViewAsType(source, R.id.iv_bank_pic, "field 'mIvBankPic'", ImageView.class);
    target.mEtNum1 = Utils.findRequiredViewAsType(source, R.id.et_num1, "field 'mEtNum1'", EditText.class);
    target.mEtNum2 = Utils.findRequiredViewAsType(source, R.id.et_num2, "field 'mEtNum2'", EditText.class);
    target.mEtNum3 = Utils.findRequiredViewAsType(source, R.id.et_num3, "field 'mEtNum3'", EditText.class);
    target.mEtNum4 = Utils.findRequiredViewAsType(source, R.id.et_num4, "field 'mEtNum4'", EditText.class);
    target.mEtNum5 = Utils.findRequiredViewAsType(source, R.id.et_num5, "field 'mEtNum5'", EditText.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", PYTextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvSupportBank = Utils.findRequiredViewAsType(source, R.id.tv_support_bank, "field 'mTvSupportBank'", TextView.class);
  }

  @Override
  public void unbind() {
    PYBankOcrResultActivity target = this.target;
    // A second unbind would find target already null and throws, so each binding is unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBankPic = null;
    target.mEtNum1 = null;
    target.mEtNum2 = null;
    target.mEtNum3 = null;
    target.mEtNum4 = null;
    target.mEtNum5 = null;
    target.mTvSure = null;
    target.mTvHint = null;
    target.mTvSupportBank = null;
  }
}
