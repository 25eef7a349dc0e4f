/*
 * Puts the views of one intro list row into the holder's fields and clears them again. The
 * constructor looks up each view in the row by its resource id and stores it on the target holder,
 * typed as TextView or LinearLayout where the field needs it. unbind first drops its own reference
 * to the holder, then sets every bound field back to null so the holder no longer reaches the
 * row's views. Each binding can be unbound once; a second call finds the target gone and throws.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYBrokerageProductIntroActivity$BaseIntroViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private PYBrokerageProductIntroActivity.BaseIntroViewHolder target;

  public PYBrokerageProductIntroActivity$BaseIntroViewHolder_ViewBinding(
      PYBrokerageProductIntroActivity.BaseIntroViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // the row or the view has a different class. The row layout must therefore carry every id
    // bound below.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title1, "field 'mTvSubTitle1'", TextView.class);
    target.mTvSubContent1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content1, "field 'mTvSubContent1'", TextView.class);
    target.mLayoutIntro1 = Utils.findRequiredViewAsType(source, R.id.layout_intro1, "field 'mLayoutIntro1'", LinearLayout.class);
    target.mTvSubTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title2, "field 'mTvSubTitle2'", TextView.class);
    target.mTvSubContent2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content2, "field 'mTvSubContent2'", TextView.class);
    target.mLayoutIntro2 = Utils.findRequiredViewAsType(source, R.id.layout_intro2, "field 'mLayoutIntro2'", LinearLayout.class);
    target.mTvSubTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title3, "field 'mTvSubTitle3'", TextView.class);
    target.mTvSubContent3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content3, "field 'mTvSubContent3'", TextView.class);
    target.mLayoutIntro3 = Utils.findRequiredViewAsType(source, R.id.layout_intro3, "field 'mLayoutIntro3'", LinearLayout.class);
    target.mTvSubTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title4, "field 'mTvSubTitle4'", TextView.class);
    target.mTvSubContent4 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content4, "field 'mTvSubContent4'", TextView.class);
    target.mLayoutIntro4 = Utils.findRequiredViewAsType(source, R.id.layout_intro4, "field 'mLayoutIntro4'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The dividers are plain Views, so only their presence is checked, not their class.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider_3, "field 'divider3'");
    target.divider4 = Utils.findRequiredView(source, R.id.divider_4, "field 'divider4'");
    target.divider5 = Utils.findRequiredView(source, R.id.divider_5, "field 'divider5'");
  }

  @Override
  public void unbind() {
    PYBrokerageProductIntroActivity.BaseIntroViewHolder target = this.target;
    // Clearing the stored reference before nulling the fields means any later call stops here
    // instead of writing to a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order the constructor set them, one for each bound view.
    target.mTvTitle = null;
    target.mTvSubTitle1 = null;
    target.mTvSubContent1 = null;
    target.mLayoutIntro1 = null;
    target.mTvSubTitle2 = null;
    target.mTvSubContent2 = null;
    target.mLayoutIntro2 = null;
    target.mTvSubTitle3 = null;
    target.mTvSubContent3 = null;
    target.mLayoutIntro3 = null;
    target.mTvSubTitle4 = null;
    target.mTvSubContent4 = null;
    target.mLayoutIntro4 = null;
    target.mTvContent = null;
    target.divider1 = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.divider5 = null;
  }
}
