/*
 * Each helper first finds the Activity behind the dialog's context by unwrapping ContextWrapper
 * layers, skips the call when that Activity can no longer host a window, and swallows any
 * exception the call throws. A context with no Activity behind it, such as the application
 * context, is not checked, and the call goes ahead.
 */
package com.belvitix.fund.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.DialogFragment;

import com.belvitix.fund.widget.dialog.PYLoadingDialog;

/**
 * Shows and dismisses dialogs only while their activity is still alive, so a late callback never
 * touches a window that is gone.
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Context context) {
        return PYLoadingDialog.create(context);
    }

    public static void show(Dialog dialog) {
        // A null dialog, or one already showing, is left alone.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            // the window token may already be invalid
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        // Unlike show, a finishing Activity does not stop dismiss, because its window still exists
        // and can still be closed; only a destroyed Activity skips the call.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // the window may already be detached
        }
    }

    /**
     * A dialog fragment is dismissed only while it is added; the state-loss variant lets it close
     * after onSaveInstanceState too.
     */
    public static void dismiss(DialogFragment dialogFragment) {
        if (dialogFragment == null || !dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.dismissAllowingStateLoss();
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext until it reaches an Activity or a context that is not a wrapper.
        // For example, a ContextThemeWrapper around an Activity yields that Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
