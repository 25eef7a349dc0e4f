/*
 * Base RxJava observer that ties a request's lifecycle to a loading dialog and to central error
 * handling; subclasses supply onNext and may override onFailure. onSubscribe stores the Disposable
 * and posts a show message, and onComplete posts a dismiss. onError routes the failure, may toast
 * it, and then calls onComplete, so the dialog closes on both paths. Cancelling the dialog calls
 * onCancelLoading, which disposes the stored subscription.
 */
package com.belvitix.fund.net.http.retrofit;

import android.content.Context;

import com.belvitix.fund.MainActivity;
import com.belvitix.fund.R;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.manager.HelperDialogManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.PromptData;
import com.belvitix.fund.net.http.retrofit.model.FakeErrorResult;
import com.belvitix.fund.util.TextUtil;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class OnResponseListener<T> implements Observer<T>, LoadingDialogHandler.LoadingDialogCancelListener {

    private Context mContext;
    private boolean mJustForHelperId;
    private boolean mHandlerFailPage;
    private boolean mIsShowToast = true;
    private boolean mIsShowLoadingDialog = true;
    private boolean mCanCancelDialog;
    private LoadingDialogHandler mLoadingDialogHandler;
    private Disposable mDisposable;
    private OnFailPageListener mOnFailPageListener;

    public OnResponseListener() {

    }

    /**
     * No loading dialog; isShowToast decides whether a failure is toasted.
     */
    public OnResponseListener(boolean isShowToast) {
        this.mIsShowToast = isShowToast;
        this.mIsShowLoadingDialog = false;
    }

    /**
     * Registers itself on the given handler so a cancelled dialog disposes this listener's
     * subscription; the dialog flag keeps its default of true.
     */
    public OnResponseListener(LoadingDialogHandler loadingDialogHandler) {
        mLoadingDialogHandler = loadingDialogHandler;
        mLoadingDialogHandler.setLoadingCancelListener(this);
    }

    public OnResponseListener(Context context, boolean isShowToast, boolean isShowLoadingDialog) {
        this.mContext = context;
        this.mIsShowToast = isShowToast;
        this.mIsShowLoadingDialog = isShowLoadingDialog;
        // mCanCancelDialog is read at construction, so the handler's cancelable setting is fixed
        // from the value it holds here.
        if (mIsShowLoadingDialog) {
            initLoadingDialog(context);
        }
    }

    public OnResponseListener<T> showToast(boolean isShowToast) {
        mIsShowToast = isShowToast;
        return this;
    }

    /**
     * Set before subscribing; false keeps the loading dialog from being shown.
     */
    public OnResponseListener<T> showLoadingDialog(boolean isShowLoadingDialog) {
        mIsShowLoadingDialog = isShowLoadingDialog;
        return this;
    }

    private void initLoadingDialog(Context context) {
        mLoadingDialogHandler = new LoadingDialogHandler(context, this, mCanCancelDialog);
    }

    private void showLoadingDialog() {
        if (mIsShowLoadingDialog && mLoadingDialogHandler != null) {
            mLoadingDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissLoadingDialog() {
        // Uses the same flag as showLoadingDialog; clearing the handler afterwards makes any later
        // call a no-op.
        if (mIsShowLoadingDialog && mLoadingDialogHandler != null) {
            mLoadingDialogHandler.obtainMessage(2).sendToTarget();
            mLoadingDialogHandler = null;
        }
    }

    @Deprecated
    @Override
    public void onError(Throwable e) {
        boolean isLogout = false;
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            // Code -2 is the re-login code from HandleServerApiErrorAction: the user is logged
            // out, and the toast at the end is suppressed.
            if (exception.getErrorCode() == -2) {
                UserInfoManager.get().logout();
                isLogout = true;
            }
            // With a fail-page listener, the result's PromptData picks the reaction: type 1 toasts
            // and calls onFailOther, 2 shows a helper dialog and calls onFailOther, 3 calls only
            // onFailPage, and any other type or missing PromptData falls back to onFailure.
            if (mHandlerFailPage || mJustForHelperId) {
                if (mContext == null) {
                    // The helper dialog needs a context, so the top activity is used when none was
                    // given.
                    mContext = ActivityManager.getTopActivity();
                }
                String errorMsg = TextUtil.isNotEmptyWithNull(exception.getMessage()) ? exception.getMessage() : StringUtil.getString(R.string.toast_default_error);
                if (exception.getResultData() != null && exception.getResultData().getPromptData() != null) {
                    PromptData promptData = exception.getResultData().getPromptData();
                    String promptCode = promptData.getPromptCode();
                    if ("1".equals(promptData.getPromptType())) {    //toast
                        if (!mJustForHelperId) {
                            UIHelper.toast(errorMsg);
                            if (mOnFailPageListener != null) {
                                mOnFailPageListener.onFailOther(exception.getErrorCode(), errorMsg, promptCode);
                            }
                        }
                    } else if ("2".equals(promptData.getPromptType())) {    //弹窗
                        if (!mJustForHelperId) {
                            HelperDialogManager.showDialog(mContext, errorMsg, promptCode);
                            if (mOnFailPageListener != null) {
                                mOnFailPageListener.onFailOther(exception.getErrorCode(), errorMsg, promptCode);
                            }
                        }
                    } else if ("3".equals(promptData.getPromptType())) {    //页面显示错误视图
                        if (!mJustForHelperId) {
                            if (mOnFailPageListener != null) {
                                mOnFailPageListener.onFailPage(exception.getErrorCode(), errorMsg, promptCode);
                            }
                        }
                    } else {
                        onFailure(exception, exception.getErrorCode(), exception.getMessage());
                    }
                } else {
                    onFailure(exception, exception.getErrorCode(), exception.getMessage());
                }
            } else {
                onFailure(exception, exception.getErrorCode(), exception.getMessage());
            }
        } else {
            // Any other throwable is wrapped as code 9999 with a placeholder result, so onFailure
            // receives an ApiException here too.
            ApiException exception = new ApiException(9999, StringUtil.getString(R.string.toast_system_error), new FakeErrorResult());
            onFailure(exception, 9999, StringUtil.getString(R.string.toast_system_error));
        }

        // The toast is skipped after a logout, when a fail-page listener is set, or while
        // MainActivity is on top; an ApiException with code -6, or any non-API error, gets the
        // generic API error toast instead of its own message.
        if (mIsShowToast && !isLogout && !mHandlerFailPage && !(ActivityManager.getTopActivity() instanceof MainActivity)) {
            if (e instanceof ApiException && -6 != ((ApiException) e).getErrorCode()) {
                UIHelper.toast(e.getMessage());
            } else {
                UIHelper.toastAPIError();
            }
        }

        // Ends through onComplete so the loading dialog is dismissed on error as well.
        onComplete();
    }


    /**
     * Receives the mapped code and message unless a fail-page listener handled the prompt; empty
     * by default.
     */
    public void onFailure(ApiException e, int errorCode, String errorMsg) {

    }

    public OnResponseListener<T> setOnFailPageListener(OnFailPageListener onFailPageListener) {
        // Setting a listener also turns on prompt-driven handling in onError and turns off its
        // toast.
        mHandlerFailPage = true;
        mOnFailPageListener = onFailPageListener;
        return this;
    }

    public static abstract class OnFailPageListener {
        public void onFailPage(int errorCode, String errorMsg, String promptCode) {

        }

        public void onFailOther(int errorCode, String errorMsg, String promptCode) {

        }
    }

    @Override
    public void onComplete() {
        dismissLoadingDialog();
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        showLoadingDialog();
    }

    @Override
    public void onCancelLoading() {
        // Disposing stops the request; RxJava does not call onComplete after a dispose, so the
        // dialog is closed by the user's cancel itself rather than by this listener.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
