/*
 * Shows and dismisses a loading dialog in response to Handler messages: what 1 builds the dialog
 * if needed and shows it, what 2 dismisses it and drops pending messages. OnResponseListener posts
 * these when a subscription starts and ends. It also registers itself as the cancel listener, so
 * cancelling the dialog can dispose the request. The dialog is either supplied to the constructor
 * or created lazily on first show.
 */
package com.belvitix.fund.net.http.retrofit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;

public class LoadingDialogHandler extends Handler {

    private Context mContext;
    private Dialog loadingDialog;
    private LoadingDialogCancelListener mLoadingCancelListener;
    private boolean cancelable;

    /**
     * With a supplied dialog, cancelable stays false and no cancel listener is installed, so the
     * dialog is made non-cancelable.
     */
    public LoadingDialogHandler(Context context, Dialog dialog) {
        mContext = context;
        loadingDialog = dialog;
    }

    public LoadingDialogHandler(Context context, LoadingDialogCancelListener loadingDialogCancelListener, boolean cancelable) {
        mContext = context;
        mLoadingCancelListener = loadingDialogCancelListener;
        this.cancelable = cancelable;
    }

    public void setLoadingCancelListener(LoadingDialogCancelListener loadingCancelListener) {
        this.mLoadingCancelListener = loadingCancelListener;
    }

    private void initProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = PYLoadingDialog.create(mContext);
        }
        loadingDialog.setCancelable(cancelable);
        // The listener is read when the cancel happens, so one set later through
        // setLoadingCancelListener still receives it.
        if (cancelable) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mLoadingCancelListener != null) {
                        mLoadingCancelListener.onCancelLoading();
                    }
                }
            });
        }
        if (!loadingDialog.isShowing()) {
            // A service or application context has no activity window, so the window type is
            // switched to a system alert before showing.
            if (mContext instanceof Service || mContext instanceof Application) {
                loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            loadingDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (loadingDialog != null) {
            // Off the main thread, or when the dialog is not showing, the dismiss is posted to the
            // UI thread and isShowing is checked again there.
            if (ToolUtil.isMainThread() && loadingDialog.isShowing()) {
                DialogUtil.dismiss(loadingDialog);
            } else {
                RxHelper.runOnUiThread(new RxCall<Void>() {
                    @Override
                    public void onCall(Void aVoid) {
                        if (loadingDialog.isShowing()) {
                            DialogUtil.dismiss(loadingDialog);
                        }
                    }
                });
            }
            // Clears queued messages, such as a show message still pending, so the dialog is not
            // reopened after this dismiss.
            removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (mContext != null) {
                    // A destroyed activity is skipped so no dialog is shown against it.
                    if (mContext instanceof Activity) {
                        if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isDestroyed()) {
                            initProgressDialog();
                        }
                    } else {
                        initProgressDialog();
                    }
                }
                break;

            case 2:
                dismissProgressDialog();
                break;

        }
    }

    public interface LoadingDialogCancelListener {
        void onCancelLoading();
    }
}
