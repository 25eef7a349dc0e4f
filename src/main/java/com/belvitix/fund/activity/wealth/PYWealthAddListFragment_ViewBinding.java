/*
 * Looks up the fragment's two RecyclerViews and two RelativeLayout sections by id, failing if any
 * is missing or of the wrong type, and nulls all four on unbind.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYWealthAddListFragment_ViewBinding implements Unbinder {
  private PYWealthAddListFragment target;

  public PYWealthAddListFragment_ViewBinding(PYWealthAddListFragment target, View source) {
    this.target = target;

    target.mRcvAssetList = Utils.findRequiredViewAsType(source, R.id.rcv_asset_list, "field 'mRcvAssetList'", RecyclerView.class);
    target.mRlAsset = Utils.findRequiredViewAsType(source, R.id.rl_asset, "field 'mRlAsset'", RelativeLayout.class);
    target.mRcvDebtList = Utils.findRequiredViewAsType(source, R.id.rcv_debt_list, "field 'mRcvDebtList'", RecyclerView.class);
    target.mRlDebt = Utils.findRequiredViewAsType(source, R.id.rl_debt, "field 'mRlDebt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PYWealthAddListFragment target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that reads them must not run after
    // unbind.
    target.mRcvAssetList = null;
    target.mRlAsset = null;
    target.mRcvDebtList = null;
    target.mRlDebt = null;
  }
}
