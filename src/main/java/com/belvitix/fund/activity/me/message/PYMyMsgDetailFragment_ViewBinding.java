/*
 * ButterKnife binding for PYMyMsgDetailFragment. It fills the title, time and web view fields, and
 * routes btn_back clicks through a debounced listener to the fragment's onClick. unbind clears
 * those fields and the listener.
 */
package com.belvitix.fund.activity.me.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.webview.PYX5WebView;

public class PYMyMsgDetailFragment_ViewBinding implements Unbinder {
  private PYMyMsgDetailFragment target;

  private View view7f0900c2;

  public PYMyMsgDetailFragment_ViewBinding(final PYMyMsgDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_content, "field 'mWebView'", PYX5WebView.class);
    // btn_back has no field on the fragment, only a method binding, so the view is kept solely for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so onClick's id check sees btn_back.
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PYMyMsgDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.mWebView = null;

    // Detaching the listener releases the captured fragment.
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
  }
}
