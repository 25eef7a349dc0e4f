/*
 * Connects the search fragment's fields and click handlers to the views inside its layout. The
 * constructor looks up each required view under `source` and stores it in the matching field of
 * the fragment. It attaches debounced click listeners to two views, the clear-history text and the
 * back button. Both listeners call the fragment's `onClick`, so that method must tell the two
 * apart by the view it is given. `unbind` reverses this exactly once: it nulls every field and
 * detaches both listeners.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYSearchEditText;
import com.belvitix.ui.widget.flowlayout.TagFlowLayout;

public class PYFundSearchFragment_ViewBinding implements Unbinder {
  private PYFundSearchFragment target;

  /**
   * Kept so `unbind` can remove the listener again; the fragment itself only keeps the view as a
   * `TextView` field.
   */
  private View clearKeyWordHistoryView;

  private View backView;

  public PYFundSearchFragment_ViewBinding(final PYFundSearchFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from `source` or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", PYSearchEditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llSearchHotKeyLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_key, "field 'llSearchHotKeyLayout'", LinearLayout.class);
    target.mTvSearchHot = Utils.findRequiredViewAsType(source, R.id.tv_search_hot, "field 'mTvSearchHot'", TextView.class);
    target.mSearchFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_flowlayout, "field 'mSearchFlowLayout'", TagFlowLayout.class);
    target.llSearchKeyWordLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_key_word, "field 'llSearchKeyWordLayout'", LinearLayout.class);
    // Looked up once as a plain `View` and then cast, so the same instance serves as both the
    // field and the click target; the message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_clear_key_word_history, "field 'tvClearKeyWordHistory' and method 'onClick'");
    target.tvClearKeyWordHistory = Utils.castView(view, R.id.tv_clear_key_word_history, "field 'tvClearKeyWordHistory'", TextView.class);
    clearKeyWordHistoryView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap runs `onClick` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSearchKeyWordHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_key_word_history, "field 'llSearchKeyWordHistory'", LinearLayout.class);
    target.mLoadMoreRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mLoadMoreRecycleView'", LoadMoreRecycleView.class);
    // Uses the framework's `android.R.id.empty` rather than an app id, so the layout must declare
    // that id on a `TextView`.
    target.mTvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTvEmpty'", TextView.class);
    // The back view has no field in the fragment; only this binding holds it, for its click and
    // for later detaching.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PYFundSearchFragment target = this.target;
    // A second `unbind` throws here, because `target` was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdSearch = null;
    target.llContent = null;
    target.llSearchHotKeyLayout = null;
    target.mTvSearchHot = null;
    target.mSearchFlowLayout = null;
    target.llSearchKeyWordLayout = null;
    target.tvClearKeyWordHistory = null;
    target.llSearchKeyWordHistory = null;
    target.mLoadMoreRecycleView = null;
    target.mTvEmpty = null;

    // Detaching matters because the anonymous listeners capture `target`; leaving them attached
    // would keep the fragment reachable from its views.
    clearKeyWordHistoryView.setOnClickListener(null);
    clearKeyWordHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
