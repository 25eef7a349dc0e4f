/*
 * Binds the label and check-mark views of one period-picker row to its holder, and unbind clears
 * both. Because unbind nulls target first, calling it a second time throws IllegalStateException.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYOptionalFragment$TypeAdapter$ListViewHolder_ViewBinding implements Unbinder {
	private PYOptionalFragment.TypeAdapter.ListViewHolder target;

	public PYOptionalFragment$TypeAdapter$ListViewHolder_ViewBinding(PYOptionalFragment.TypeAdapter.ListViewHolder target,
			View source) {
		this.target = target;

		// If the row layout lacks either id, the holder cannot be built.
		target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
		target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
	}

	@Override
	public void unbind() {
		PYOptionalFragment.TypeAdapter.ListViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvText = null;
		target.ivSelect = null;
	}
}
