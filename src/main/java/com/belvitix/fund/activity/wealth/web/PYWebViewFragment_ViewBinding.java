/*
 * Binds the views of a PYWebViewFragment layout into the fragment's fields, and clears them again.
 * The constructor looks up each view by id under the given root and stores it on the target.
 * unbind() nulls the same fields and drops the target. It may run only once, since a second call
 * throws IllegalStateException.
 */
package com.belvitix.fund.activity.wealth.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.TipsView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYWebViewFragment_ViewBinding implements Unbinder {
    private PYWebViewFragment target;

    public PYWebViewFragment_ViewBinding(PYWebViewFragment target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        // The tips view and share button are looked up as optional. A layout without them leaves
        // these fields null, so callers must check before use.
        target.mTipsView = Utils.findOptionalViewAsType(source, R.id.tips_view, "field 'mTipsView'", TipsView.class);
        target.mShareButton = Utils.findOptionalViewAsType(source, R.id.btn_share, "field 'mShareButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        PYWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.webView = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.mTipsView = null;
        target.mShareButton = null;
    }
}
