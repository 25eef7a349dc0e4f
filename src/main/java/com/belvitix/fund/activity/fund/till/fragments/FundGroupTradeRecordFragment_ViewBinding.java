/*
 * Connects FundGroupTradeRecordFragment's web view and pull-to-refresh frame to their layout
 * views, and later releases them. The constructor fills both fields, and unbind() sets them back
 * to null.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.webview.PYX5WebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FundGroupTradeRecordFragment_ViewBinding implements Unbinder {
    private FundGroupTradeRecordFragment target;

    public FundGroupTradeRecordFragment_ViewBinding(FundGroupTradeRecordFragment target, View source) {
        this.target = target;

        // Both views are required; a missing or wrongly typed view fails here during binding.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", PYX5WebView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        FundGroupTradeRecordFragment target = this.target;
        // Unbinding is allowed only once; the target reference is cleared before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's null checks on mWebView guard against callbacks that arrive after this
        // point.
        target.mWebView = null;
        target.mPtrFrame = null;
    }
}
