/*
 * Fills and clears the view fields of the collected-fund row holder. The constructor finds each
 * view by id inside the inflated row and stores it on the holder, and unbind sets those fields
 * back to null. A missing id or a view of the wrong type makes the Butter Knife lookups throw in
 * the constructor.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.SlidingButtonView;

public class PYOptionalFragment$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
	private PYOptionalFragment.ListAdapter.ListViewHolder target;

	/**
	 * Called from ButterKnife.bind in the holder's constructor. The quoted field strings are used
	 * only in the error message when a lookup fails. layoutContent is a plain View, so it needs no
	 * type check.
	 */
	public PYOptionalFragment$ListAdapter$ListViewHolder_ViewBinding(PYOptionalFragment.ListAdapter.ListViewHolder target,
			View source) {
		this.target = target;

		target.slidingButtonView = Utils.findRequiredViewAsType(source, R.id.sbv, "field 'slidingButtonView'", SlidingButtonView.class);
		target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
		target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
		target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
		target.tvFundNameCode = Utils.findRequiredViewAsType(source, R.id.tv_fund_name_code, "field 'tvFundNameCode'", TextView.class);
		target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tvRadio'", TextView.class);
		target.getTvRadioNew = Utils.findRequiredViewAsType(source, R.id.tv_radio_new, "field 'getTvRadioNew'", TextView.class);
	}

	@Override
	public void unbind() {
		PYOptionalFragment.ListAdapter.ListViewHolder target = this.target;
		// Clearing target first makes a second unbind throw instead of running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.slidingButtonView = null;
		target.rlContent = null;
		target.layoutContent = null;
		target.tvDelete = null;
		target.tvFundNameCode = null;
		target.tvRadio = null;
		target.getTvRadioNew = null;
	}
}
