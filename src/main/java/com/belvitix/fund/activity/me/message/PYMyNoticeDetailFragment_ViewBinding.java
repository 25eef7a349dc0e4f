/*
 * Links PYMyNoticeDetailFragment's title text, time text and web view fields to the views with ids
 * tv_title, tv_time and web_view_content under the given root, and sets those fields back to null
 * on unbind.
 */
package com.belvitix.fund.activity.me.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.webview.PYX5WebView;

public class PYMyNoticeDetailFragment_ViewBinding implements Unbinder {
    private PYMyNoticeDetailFragment target;

    public PYMyNoticeDetailFragment_ViewBinding(PYMyNoticeDetailFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_content, "field 'mWebView'", PYX5WebView.class);
    }

    @Override
    public void unbind() {
        PYMyNoticeDetailFragment target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.mWebView = null;
    }
}
