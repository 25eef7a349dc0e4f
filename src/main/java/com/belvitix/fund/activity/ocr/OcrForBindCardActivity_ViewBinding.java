/*
 * Binds the views of the ID-card capture screen into OcrForBindCardActivity's fields and wires
 * five clickable views to its handlers, then undoes both in unbind. The constructor looks up each
 * view by id under the source root. If a required view is absent or of the wrong type, it fails
 * with an IllegalStateException whose message names the field. The front image and its rounded
 * twin both lead to frontFullClick, the back pair to backFullClick, and the finish button to
 * finishClick. The clicked views are kept in fields so that unbind, which may run only once, can
 * detach their listeners.
 */
package com.belvitix.fund.activity.ocr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.webank.mbank.ocr.ui.component.RoundImageView;

public class OcrForBindCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private OcrForBindCardActivity target;

  /**
   * Held only so unbind can remove this view's listener; the four view fields below serve the same
   * purpose.
   */
  private View frontFullImageClickView;

  private View frontFullRoundImageClickView;

  private View backFullImageClickView;

  private View backFullRoundImageClickView;

  private View idCardReturnClickView;

  public OcrForBindCardActivity_ViewBinding(final OcrForBindCardActivity target, View source) {
    this.target = target;

    // Clickable views use findRequiredView and then castView rather than findRequiredViewAsType,
    // because the untyped View is also needed to attach the listener and to be stored for unbind.
    View view;
    target.IDCardBarLabel = Utils.findRequiredViewAsType(source, R.id.IDCardBarLabel, "field 'IDCardBarLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frontFullImageView, "field 'frontFullImageView' and method 'frontFullClick'");
    target.frontFullImageView = Utils.castView(view, R.id.frontFullImageView, "field 'frontFullImageView'", ImageView.class);
    frontFullImageClickView = view;
    // The debouncing listener ignores a tap that arrives before the previous click has been
    // handled, so a quick double tap runs frontFullClick once; the listener captures target, so it
    // keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.frontFullClick();
      }
    });
    // The rounded front view calls the same frontFullClick, so tapping either front view starts
    // the same action.
    view = Utils.findRequiredView(source, R.id.frontFullRoundImageView, "field 'frontFullRoundImageView' and method 'frontFullClick'");
    target.frontFullRoundImageView = Utils.castView(view, R.id.frontFullRoundImageView, "field 'frontFullRoundImageView'", RoundImageView.class);
    frontFullRoundImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.frontFullClick();
      }
    });
    target.takePhoneUp = Utils.findRequiredViewAsType(source, R.id.take_phone_up, "field 'takePhoneUp'", ImageView.class);
    target.frontMask = Utils.findRequiredViewAsType(source, R.id.front_mask, "field 'frontMask'", ImageView.class);
    target.waterMaskFront = Utils.findRequiredViewAsType(source, R.id.water_mask_front, "field 'waterMaskFront'", TextView.class);
    target.frontFullImageBG = Utils.findRequiredViewAsType(source, R.id.frontFullImageBG, "field 'frontFullImageBG'", FrameLayout.class);
    // The back side mirrors the front: plain and rounded views both call backFullClick.
    view = Utils.findRequiredView(source, R.id.backFullImageView, "field 'backFullImageView' and method 'backFullClick'");
    target.backFullImageView = Utils.castView(view, R.id.backFullImageView, "field 'backFullImageView'", ImageView.class);
    backFullImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backFullClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backFullRoundImageView, "field 'backFullRoundImageView' and method 'backFullClick'");
    target.backFullRoundImageView = Utils.castView(view, R.id.backFullRoundImageView, "field 'backFullRoundImageView'", RoundImageView.class);
    backFullRoundImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backFullClick();
      }
    });
    target.takePhoneDown = Utils.findRequiredViewAsType(source, R.id.take_phone_down, "field 'takePhoneDown'", ImageView.class);
    target.backMask = Utils.findRequiredViewAsType(source, R.id.back_mask, "field 'backMask'", ImageView.class);
    target.waterMaskBack = Utils.findRequiredViewAsType(source, R.id.water_mask_back, "field 'waterMaskBack'", TextView.class);
    target.backFullImageBG = Utils.findRequiredViewAsType(source, R.id.backFullImageBG, "field 'backFullImageBG'", FrameLayout.class);
    // The id is btn_finish but the field is idCardReturn; the description string names the field
    // and method, so a missing-view error points at idCardReturn and finishClick.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'idCardReturn' and method 'finishClick'");
    target.idCardReturn = Utils.castView(view, R.id.btn_finish, "field 'idCardReturn'", PYButton.class);
    idCardReturnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.finishClick();
      }
    });
    target.mTvIdType = Utils.findRequiredViewAsType(source, R.id.idType, "field 'mTvIdType'", TextView.class);
    target.mTvIdType2 = Utils.findRequiredViewAsType(source, R.id.idType2, "field 'mTvIdType2'", TextView.class);
    // Kept as a plain View with no cast, so any view type under vDivider is accepted.
    target.mViewDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'mViewDivider'");
  }

  @Override
  public void unbind() {
    OcrForBindCardActivity target = this.target;
    // Reading target into a local and then nulling the field makes unbind one-shot: a second call
    // finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity reads null, so activity code must not
    // touch these views once unbind has run.
    target.IDCardBarLabel = null;
    target.frontFullImageView = null;
    target.frontFullRoundImageView = null;
    target.takePhoneUp = null;
    target.frontMask = null;
    target.waterMaskFront = null;
    target.frontFullImageBG = null;
    target.backFullImageView = null;
    target.backFullRoundImageView = null;
    target.takePhoneDown = null;
    target.backMask = null;
    target.waterMaskBack = null;
    target.backFullImageBG = null;
    target.idCardReturn = null;
    target.mTvIdType = null;
    target.mTvIdType2 = null;
    target.mViewDivider = null;

    // Listeners are removed through the stored views, since only this binding holds those
    // references; clearing them drops the anonymous listeners and with them their captured
    // reference to the activity.
    frontFullImageClickView.setOnClickListener(null);
    frontFullImageClickView = null;
    frontFullRoundImageClickView.setOnClickListener(null);
    frontFullRoundImageClickView = null;
    backFullImageClickView.setOnClickListener(null);
    backFullImageClickView = null;
    backFullRoundImageClickView.setOnClickListener(null);
    backFullRoundImageClickView = null;
    idCardReturnClickView.setOnClickListener(null);
    idCardReturnClickView = null;
  }
}
