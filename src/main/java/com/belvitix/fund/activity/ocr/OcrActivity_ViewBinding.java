/*
 * Binds the OCR activity's views from an inflated layout into the activity's fields and attaches
 * five click listeners, following ButterKnife's Unbinder contract. The constructor looks up each
 * id in source, checks the view's type and stores it on target. The full and round front images
 * both call frontFullClick, the two back images both call backFullClick, and idCardReturn calls
 * finishClick. The clickable views are also kept in private fields so that unbind can detach their
 * listeners. The constructor is marked for the UI thread, and unbind works once only: a second
 * call finds target null and throws.
 */
package com.belvitix.fund.activity.ocr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.ui.widget.textview.button.PYButton;
import com.tencent.cloud.huiyansdkocr.R;
import com.tencent.cloud.huiyansdkocr.ui.component.RadiuImageView;

public class OcrActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value is how unbind detects that the
     * bindings were already released.
     */
    private OcrActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view. The activity field that holds
     * the same view is nulled separately.
     */
    private View frontFullClickView;

    private View frontFullRoundClickView;

    private View backFullClickView;

    private View backFullRoundClickView;

    private View idCardReturnClickView;

    @UiThread
    public OcrActivity_ViewBinding(final OcrActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has another type, so the layout and the field types must stay in
        // step. The ids are resolved through the imported SDK R class.
        target.IDCardBarLabel = Utils.findRequiredViewAsType(source, R.id.IDCardBarLabel, "field 'IDCardBarLabel'", TextView.class);
        // A clickable view is looked up untyped first, so the same reference can be cast for the
        // field and also kept for unbind. The message names both the field and its handler for
        // error reporting.
        view = Utils.findRequiredView(source, R.id.frontFullImageView, "field 'frontFullImageView' and method 'frontFullClick'");
        target.frontFullImageView = Utils.castView(view, R.id.frontFullImageView, "field 'frontFullImageView'", ImageView.class);
        frontFullClickView = view;
        // The debouncing listener drops a tap that arrives before the previous tap's re-enable has
        // run on the main thread, so a rapid double tap calls frontFullClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.frontFullClick();
            }
        });
        // The round image shares frontFullClick with the full image, so a tap on either one runs
        // the same front-side action.
        view = Utils.findRequiredView(source, R.id.frontFullRoundImageView, "field 'frontFullRoundImageView' and method 'frontFullClick'");
        target.frontFullRoundImageView = Utils.castView(view, R.id.frontFullRoundImageView, "field 'frontFullRoundImageView'", RadiuImageView.class);
        frontFullRoundClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.frontFullClick();
            }
        });
        target.takePhoneUp = Utils.findRequiredViewAsType(source, R.id.take_phone_up, "field 'takePhoneUp'", ImageView.class);
        target.frontMask = Utils.findRequiredViewAsType(source, R.id.frontMask, "field 'frontMask'", ImageView.class);
        target.waterMaskFront = Utils.findRequiredViewAsType(source, R.id.waterMaskFront, "field 'waterMaskFront'", TextView.class);
        target.frontFullImageBG = Utils.findRequiredViewAsType(source, R.id.frontFullImageBG, "field 'frontFullImageBG'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.backFullImageView, "field 'backFullImageView' and method 'backFullClick'");
        target.backFullImageView = Utils.castView(view, R.id.backFullImageView, "field 'backFullImageView'", ImageView.class);
        backFullClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backFullClick();
            }
        });
        // The back side mirrors the front: both back images call backFullClick.
        view = Utils.findRequiredView(source, R.id.backFullRoundImageView, "field 'backFullRoundImageView' and method 'backFullClick'");
        target.backFullRoundImageView = Utils.castView(view, R.id.backFullRoundImageView, "field 'backFullRoundImageView'", RadiuImageView.class);
        backFullRoundClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backFullClick();
            }
        });
        target.takePhoneDown = Utils.findRequiredViewAsType(source, R.id.take_phone_down, "field 'takePhoneDown'", ImageView.class);
        target.backMask = Utils.findRequiredViewAsType(source, R.id.backMask, "field 'backMask'", ImageView.class);
        target.waterMaskBack = Utils.findRequiredViewAsType(source, R.id.waterMaskBack, "field 'waterMaskBack'", TextView.class);
        target.backFullImageBG = Utils.findRequiredViewAsType(source, R.id.backFullImageBG, "field 'backFullImageBG'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.idCardReturn, "field 'idCardReturn' and method 'finishClick'");
        target.idCardReturn = Utils.castView(view, R.id.idCardReturn, "field 'idCardReturn'", PYButton.class);
        idCardReturnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishClick();
            }
        });
        target.mTvIdType = Utils.findRequiredViewAsType(source, R.id.tv_idtype, "field 'mTvIdType'", TextView.class);
        target.mTvIdType2 = Utils.findRequiredViewAsType(source, R.id.tv_idtype2, "field 'mTvIdType2'", TextView.class);
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OcrActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled before the listeners are detached. The two steps touch separate
        // references (the local target copy and the stored click views), so their order does not
        // matter.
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

        // Detaching each listener removes the anonymous listener's reference to target from the
        // view. A view that outlives the activity then no longer keeps the activity reachable.
        frontFullClickView.setOnClickListener(null);
        frontFullClickView = null;
        frontFullRoundClickView.setOnClickListener(null);
        frontFullRoundClickView = null;
        backFullClickView.setOnClickListener(null);
        backFullClickView = null;
        backFullRoundClickView.setOnClickListener(null);
        backFullRoundClickView = null;
        idCardReturnClickView.setOnClickListener(null);
        idCardReturnClickView = null;
    }
}
