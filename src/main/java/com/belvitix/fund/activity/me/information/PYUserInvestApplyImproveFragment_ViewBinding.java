/*
 * ButterKnife binding for PYUserInvestApplyImproveFragment: the constructor finds the desc
 * TextView under the source view and stores it in the fragment's mDesc, and unbind drops that
 * reference again.
 */
package com.belvitix.fund.activity.me.information;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYUserInvestApplyImproveFragment_ViewBinding implements Unbinder {
  private PYUserInvestApplyImproveFragment target;

  public PYUserInvestApplyImproveFragment_ViewBinding(PYUserInvestApplyImproveFragment target,
      View source) {
    this.target = target;

    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    PYUserInvestApplyImproveFragment target = this.target;
    // Unbinding twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
  }
}
