/*
 * Shows a two-button tip dialog with the given message over a live Activity.
 */
package com.belvitix.fund.manager;

import android.app.Activity;
import android.content.Context;

import com.belvitix.fund.util.TextUtil;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;

public class HelperDialogManager {

    public static void showDialog(Context context, String helperMessage, String helperUrl) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        // helperUrl is only checked here for being non-empty; null or empty shows nothing.
        if (!TextUtil.isNotEmptyWithNull(helperUrl)) {
            return;
        }
        Activity activity = (Activity) context;
        // A finishing or destroyed Activity can no longer host a window, so showing is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PYAlertDialog dialog = PYAlertDialog.create(context,
                "温馨提示",
                helperMessage,
                18,
                new DialogButtonClickListener() {
                    // Both button handlers return true and take no other action.
                    @Override
                    public boolean onPositiveClicked() {
                        return true;
                    }

                    @Override
                    public boolean onNegativeClicked() {
                        return true;
                    }
                });
        dialog.setPositiveText("查看解决办法");
        dialog.setNegativeText("我再看看");
        dialog.show();
    }

}
