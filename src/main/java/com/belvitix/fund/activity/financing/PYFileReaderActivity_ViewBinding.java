/*
 * Links PYFileReaderActivity to its layout by assigning mRoot from the LinearLayout with id root
 * in the source view. Unbinding clears that reference.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFileReaderActivity_ViewBinding implements Unbinder {
  private PYFileReaderActivity target;

  public PYFileReaderActivity_ViewBinding(PYFileReaderActivity target, View source) {
    this.target = target;

    // Throws when no view with that id exists or it is not a LinearLayout.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PYFileReaderActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
  }
}
