/*
 * Binds the views of PYWebViewActivity into its fields, wires two listeners, and undoes both on
 * unbind. Every view is looked up as required, so a layout missing any id fails in the
 * constructor. A long press on the title bar returns target.showDevTool(). Clicks on the to-use
 * button call target.toUseCoupon() through a debouncing listener. unbind() may run only once,
 * since a second call throws IllegalStateException.
 */
package com.belvitix.fund.activity.web;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.ui.widget.TipsView;
import com.belvitix.ui.widget.textview.button.PYButton;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYWebViewActivity_ViewBinding implements Unbinder {
    private PYWebViewActivity target;

    /**
     * Keeps the title bar view so unbind can remove its long-click listener.
     */
    private View view7f09050a;
    /**
     * Keeps the to-use button so unbind can remove its click listener.
     */
    private View view7f0900fd;

    public PYWebViewActivity_ViewBinding(final PYWebViewActivity target, View source) {
        this.target = target;

        View view;
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        // Found once as a plain View, then cast for the field and also reused as the long-press
        // source.
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle' and method 'showDevTool'");
        target.mRlTitle = Utils.castView(view, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        view7f09050a = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The returned boolean tells Android whether the long press was consumed.
                return target.showDevTool();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", PYX5WebView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'mTipsView'", TipsView.class);
        target.mTitleBarSeatView = Utils.findRequiredView(source, R.id.v_holder, "field 'mTitleBarSeatView'");
        target.mStatusBarSeatView = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mStatusBarSeatView'");
        view = Utils.findRequiredView(source, R.id.btn_to_use, "field 'mBtnToUse' and method 'toUseCoupon'");
        target.mBtnToUse = Utils.castView(view, R.id.btn_to_use, "field 'mBtnToUse'", PYButton.class);
        view7f0900fd = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs on the
        // main thread, so a quick double tap calls toUseCoupon once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUseCoupon();
            }
        });
        target.mLLToUse = Utils.findRequiredViewAsType(source, R.id.ll_to_use, "field 'mLLToUse'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PYWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mBtnClose = null;
        target.mTvTitle = null;
        target.mBtnShare = null;
        target.mBtnRight = null;
        target.mRlTitle = null;
        target.mWebView = null;
        target.mPtrFrame = null;
        target.mTipsView = null;
        target.mTitleBarSeatView = null;
        target.mStatusBarSeatView = null;
        target.mBtnToUse = null;
        target.mLLToUse = null;

        // Detaching the listeners stops the views from reaching the activity through these
        // closures.
        view7f09050a.setOnLongClickListener(null);
        view7f09050a = null;
        view7f0900fd.setOnClickListener(null);
        view7f0900fd = null;
    }
}
