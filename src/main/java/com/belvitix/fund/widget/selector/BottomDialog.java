/*
 * Puts a Selector's view in a dialog with no title, pinned to the bottom, full width and as tall
 * as its content. The constructor sets no content, so init must be called before the dialog is
 * shown. The selector is kept so callers can read its choices later.
 */
package com.belvitix.fund.widget.selector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog along the bottom of the screen holding a {@link Selector}.
 */
public class BottomDialog extends Dialog {

    private Selector mSelector;

    public BottomDialog(Context context) {
        super(context);
        // Must come before setContentView, which init calls, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void init(Context context, Selector selector) {
        this.mSelector = selector;
        View view = selector.getView();
        // A view can have only one parent, so it is taken out of any earlier container before it
        // is reused here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the selector's own white background show, with
            // no default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public Selector getSelector() {
        return mSelector;
    }
}
