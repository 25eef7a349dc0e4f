/*
 * A generic dialog skeleton: the constructor drops the title feature, and onCreate builds the
 * content through onCreateView. onCreate then makes the window background transparent, sizes the
 * window and applies the cancel setting, and finally calls onFindView and onInitMode in that
 * order. Mode and cancel settings made before creation are stored and applied in onCreate.
 * Subclasses send their button clicks to callPositiveClick and callNegativeClick, where the
 * listener's answer can keep the dialog open.
 */
package com.belvitix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.ui.utils.DisplayUtils;

/**
 * Base of the app's dialogs: a content view from onCreateView, a button mode (16 positive only,
 * 17 negative only, 18 both, 19 none) and a button listener whose answers decide whether the
 * dialog closes.
 *
 * @param <T> the listener type the dialog reports its buttons to
 */
public abstract class BaseDialog<T extends DialogButtonClickListener> extends Dialog {

    /**
     * Simple class name of the concrete subclass.
     */
    protected final String TAG = getClass().getSimpleName();

    private T mOnDialogButtonClickListener;
    /**
     * 18 shows both buttons by default.
     */
    private int mDialogMode = 18;
    private View mContentView;
    /**
     * Kept so that a value set before creation is applied again in onCreate.
     */
    private boolean mCanCancel = true;

    public BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Must happen before any content is set, which is why it is in the constructor rather than
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView(LayoutInflater.from(getContext()));
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the content's own shape show instead of the
            // default frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = onInitWindowWidth();
            // The height always follows the content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCancelable(mCanCancel);
        setCanceledOnTouchOutside(mCanCancel);
        // onFindView gets the created content and runs before onInitMode, so the buttons that
        // onInitMode shows or hides have already been looked up.
        onFindView(mContentView);
        onInitMode(mDialogMode);
    }

    /**
     * Creates the dialog's content; called once, when the dialog is first shown.
     */
    protected abstract View onCreateView(@NonNull LayoutInflater inflater);

    /**
     * Looks up and fills the views of the content created by onCreateView.
     */
    protected abstract void onFindView(@NonNull View contentView);

    /**
     * Shows or hides the buttons for the mode.
     */
    protected abstract void onInitMode(int mode);

    /**
     * Window width in pixels; 80% of the screen unless a subclass answers otherwise (for example
     * WRAP_CONTENT).
     */
    protected int onInitWindowWidth() {
        // If getScreenWidth returns 1080, the window is 864 px wide.
        return (int) (DisplayUtils.getScreenWidth() * 0.8f);
    }

    /**
     * Records the mode; with apply true and the content already created, the buttons change at
     * once, otherwise they follow when the dialog is created.
     */
    public void setDialogMode(int mode, boolean apply) {
        mDialogMode = mode;
        // mContentView is null until onCreate, so before creation only the stored mode changes.
        if (apply && mContentView != null) {
            onInitMode(mode);
        }
    }

    public int getDialogMode() {
        return mDialogMode;
    }

    public void setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
        // Applied to the dialog at once, as well as stored for onCreate.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

    public void setOnDialogButtonClickListener(T listener) {
        mOnDialogButtonClickListener = listener;
    }

    public T getOnDialogButtonClickListener() {
        return mOnDialogButtonClickListener;
    }

    protected View getContentView() {
        return mContentView;
    }

    /**
     * Reports the positive button; the dialog closes when there is no listener or it answers
     * true.
     */
    protected void callPositiveClick() {
        // With no listener the dialog closes without calling anything; a listener that returns
        // false keeps it open.
        if (mOnDialogButtonClickListener == null || mOnDialogButtonClickListener.onPositiveClicked()) {
            dismiss();
        }
    }

    /**
     * Reports the negative button; the dialog closes when there is no listener or it answers
     * true.
     */
    protected void callNegativeClick() {
        // The same rule as callPositiveClick, with onNegativeClicked deciding.
        if (mOnDialogButtonClickListener == null || mOnDialogButtonClickListener.onNegativeClicked()) {
            dismiss();
        }
    }
}
