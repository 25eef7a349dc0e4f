package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ClickToShowMoreLayout;

/**
 * Wires the fragment's seven view fields to views in its layout, and routes taps on the back and
 * share buttons to goBack and share. The two clickable views are kept in fields so unbind can
 * detach their listeners. unbind nulls every field and throws if the bindings were already
 * cleared.
 */
public class PYFundNewProductFragment_ViewBinding implements Unbinder {
  private PYFundNewProductFragment target;

  private View btnBackView;
  private View ibShareView;

  public PYFundNewProductFragment_ViewBinding(final PYFundNewProductFragment target, View source) {
    this.target = target;

    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", ClickToShowMoreLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    View view;
    // The same view is used for the field and for the click handler, and it is saved so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeated clicks that arrive in quick
    // succession, so a double tap does not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'share'");
    target.ibShare = Utils.castView(view, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    ibShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PYFundNewProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProduct = null;
    target.tvIntro = null;
    target.listView = null;
    target.viewBg = null;
    target.btnBack = null;
    target.ibShare = null;
    target.tvTitle = null;

    // Removing the listeners stops any later tap from calling into a fragment whose fields are now
    // null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ibShareView.setOnClickListener(null);
    ibShareView = null;
  }
}
