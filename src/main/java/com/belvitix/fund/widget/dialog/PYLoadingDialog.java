/*
 * Shows a loading dialog built from dialog_loading with a content-sized width. Both show methods
 * go through show(CharSequence), which shows the dialog only over a live Activity and then removes
 * the dimming behind the window.
 */
package com.belvitix.fund.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.belvitix.fund.R;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.widget.dialog.BaseDialog;

public class PYLoadingDialog extends BaseDialog{
    private Context mContext;

    private PYLoadingDialog(@NonNull Context context) {
        this(context, R.style.theme_dialog_loading);
        // Dialogs from create cannot be closed by back or outside taps; callers must dismiss them
        // in code.
        setCancelable(false);
    }

    private PYLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    public static PYLoadingDialog create(@NonNull Context context) {
        return new PYLoadingDialog(context);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_loading, null);
    }

    @Override
    protected void onFindView(@NonNull View rootView) {
    }

    @Override
    protected int onInitWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void show(CharSequence text){
        // Showing is skipped when the context is not an Activity, or is finishing or destroyed,
        // since there is no live window to attach to.
        if (mContext == null || !(mContext instanceof Activity))
        {
            LogHelper.trace(TAG,"Did not show dialog.");
            return;
        }
        Activity act = (Activity) mContext;
        if (act.isFinishing() || act.isDestroyed())
        {
            LogHelper.trace(TAG,"Did not show dialog.");
            return;
        }
        super.show();
       // Cleared after showing so the screen behind is not darkened.
       clearDimBehindFlag();
    }

    private void clearDimBehindFlag() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void show() {
        show(null);
    }

    @Override
    protected void onInitMode(int mode) {

    }
}
