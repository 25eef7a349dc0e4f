/*
 * Binds tvContent and tvMore of PYProductDetailContentFragment to their views by id under source,
 * and unbind clears them. Calling unbind a second time throws IllegalStateException, because the
 * first call sets target to null.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYProductDetailContentFragment_ViewBinding implements Unbinder {
  private PYProductDetailContentFragment target;

  public PYProductDetailContentFragment_ViewBinding(PYProductDetailContentFragment target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    PYProductDetailContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvMore = null;
  }
}
