/*
 * Carries the per-screen work that BaseActivity delegates. The constructor subscribes to
 * LoginManager's login and logout streams: a login calls the screen's onLoginSuccess and can start
 * checkRisk, and a logout calls onLoginOut and re-arms the check. The helper also keeps one lazily
 * created loading dialog, remembers Volley request tags for cancelling, reports page start and end
 * to Umeng, and maps HTTP error codes to toasts or a return to the login screen. handleDestroy
 * releases the logout listener, requests, keyboard, dialog and activity reference. All access goes
 * through a weak reference and stops once the activity is finishing or destroyed.
 */
package com.belvitix.fund.activity.base;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.android.volley.Request;
import com.belvitix.fund.MainActivity;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.api.third.umeng.UmengUtil;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Per-activity helper that owns the loading dialog, the request tags to cancel on destroy,
 * login/logout callbacks and the one-time risk check (the activity twin of BaseFragmentHelper).
 */
public class BaseActivityHelper {
    /**
     * It is a set, so the same tag added again (BaseActivity always passes its TAG) keeps a single
     * entry.
     */
    private Set<String> cancelRequestList = new HashSet<>();
    /**
     * Set while a fund status request is in flight and cleared in that request's onFinish.
     */
    private AtomicBoolean isInCheck = new AtomicBoolean(false);
    /**
     * Held weakly so queued callbacks do not keep a destroyed activity alive; every use must
     * tolerate null.
     */
    private WeakReference<BaseActivity> weakBaseActivity;
    private PYLoadingDialog loadingDialog;

    /**
     * Static, so shared by all helpers: only the first login event in the process triggers
     * checkRisk, until a logout resets it.
     */
    private static boolean hasCheck;

    public BaseActivityHelper(BaseActivity activity) {
        this.weakBaseActivity = new WeakReference<>(activity);
        registerLoginLiveData(activity);
    }

    /**
     * The observers read the activity through the weak reference only: the logout listener is
     * registered forever, so it must not hold the activity.
     */
    private void registerLoginLiveData(BaseActivity activity) {
        LoginManager.INSTANCE.listenLogin(activity, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                BaseActivity baseActivity = getActivity();
                // Past this check baseActivity is non-null, because isActivityDeath returns true
                // when the reference is null.
                if (isActivityDeath()) {
                    return;
                }
                if (userInfo != null) {
                    LogHelper.trace("liveData", baseActivity.getClass().getSimpleName() + "  login success");
                    baseActivity.onLoginSuccess(userInfo);
                    // Screens that disabled the check (login, gestures) leave it to the next screen.
                    if (!hasCheck && baseActivity.isAutoCheckRisk()) {
                        // hasCheck becomes true even when checkRisk returns early without sending
                        // a request, for example when loginAction was false.
                        checkRisk();
                        hasCheck = true;
                    }
                }
            }
        });
        LoginManager.INSTANCE.listenLogOut(activity, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                BaseActivity baseActivity = getActivity();
                if (isActivityDeath()) {
                    return;
                }
                LogHelper.trace(19, "liveData", baseActivity.getClass().getSimpleName() + "  logout");
                // Reset so the next login runs the risk check again.
                hasCheck = false;
                baseActivity.onLoginOut();
            }
        });
    }

    private BaseActivity getActivity() {
        if (weakBaseActivity != null) {
            return weakBaseActivity.get();
        }
        return null;
    }

    /**
     * True when the activity is gone, finishing or destroyed; callers skip UI work then.
     */
    public boolean isActivityDeath() {
        BaseActivity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The cancel listener is replaced on every call, so cancelling the dialog cancels only the
     * most recently passed request. A non-empty message is shown in the dialog.
     */
    public void checkAndCreateLoadingDialog(final Request request, boolean isShow, String message) {
        if (isActivityDeath()) {
            return;
        }
        if (loadingDialog == null) {
            // Created for the current activity and reused on later calls until handleDestroy
            // clears it.
            loadingDialog = PYLoadingDialog.create(getActivity());
        }
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null && !request.isCanceled()) {
                    request.cancel();
                }
            }
        });
        // A dialog that is already showing keeps its text; the message is used only when the
        // dialog is newly shown.
        if (isShow && !loadingDialog.isShowing()) {
            if (TextUtils.isEmpty(message)) {
                loadingDialog.show();
            } else {
                loadingDialog.show(message);
            }
        }
    }

    public void checkAndCreateLoadingDialog(Request request, boolean isShow) {
        checkAndCreateLoadingDialog(request, isShow, null);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks the server whether the fund account needs a risk check and, if so, runs the risk test
     * checkers once per login action.
     */
    private synchronized void checkRisk() {
        // A second call while a request is pending returns here; together with synchronized, this
        // limits the check to one request at a time.
        if (isInCheck.get()) {
            return;
        }
        // The loginAction flag is consumed here, so the status request runs once per login action.
        if (!UserInfoManager.get().loginAction.get()) {
            return;
        }
        isInCheck.compareAndSet(false, true);
        UserInfoManager.get().loginAction.set(false);
        Request<Boolean> request = RequestManager.get().checkFundStatus(new OnHttpResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The checkers run only for a true result while the activity is alive; false, null
                // or an error does nothing more.
                if (aBoolean != null && aBoolean && !isActivityDeath()) {
                    FundCheckManager.with(getActivity())
                            .addRiskTestChecker2(null)
                            .addRiskTestOutDateChecker2(null)
                            .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                @Override
                                public void onAllPass() {
                                }
                            });
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the next login action can check again.
                isInCheck.compareAndSet(true, false);
            }
        });
        // Queued without a tag, so cancelRequest does not cancel it when the screen is destroyed.
        VolleyManager.INSTANCE.addToRequestQueue(request);
    }

    void handleResume() {
        if (getActivity() != null) {
            // The page name is the activity's simple class name, the same name handlePause
            // reports.
            UmengUtil.onPageStart(getActivity().getClass().getSimpleName());
        }
    }

    void handlePause() {
        if (getActivity() != null) {
            UmengUtil.onPageEnd(getActivity().getClass().getSimpleName());
        }
    }

    /**
     * Tags are kept for the activity's lifetime, so cancelRequest also targets tags whose requests
     * already finished.
     */
    void addRequest(Request request, String tag, boolean isShowDlg) {
        if (isShowDlg) {
            checkAndCreateLoadingDialog(request, true);
        }
        cancelRequestList.add(tag);
        VolleyManager.INSTANCE.addToRequestQueue(request, tag);
    }

    void cancelRequest() {
        for (String key : cancelRequestList) {
            cancelRequest(key);
        }
    }

    void cancelRequest(String tag) {
        VolleyManager.INSTANCE.cancelPendingRequests(tag);
    }

    /**
     * Returns true only for -2 (session expired: logs out and opens login); false means the caller
     * should continue its own handling.
     */
    public boolean handleHttpError(int errorCode, String msg, boolean showToast) {
        if (isActivityDeath()) {
            return false;
        }
        // Session expired: the dialog is dismissed, the user is logged out and the login screen
        // opens, and the caller is told the error has been handled.
        if (errorCode == -2) {
            dismissLoadingDialog();
            UserInfoManager.get().logout();
            ActivityLauncher.startToLoginActivity(getActivity());
            return true;
        }
        // A 404 always gets the generic failure text, whatever message the server sent.
        if (errorCode == 404) {
            msg = StringUtil.getString(R.string.request_fail_with_null);
        }
        // Code -6 never shows a toast.
        if (showToast && -6 != errorCode) {
            String showMsg;
            // An empty message or the literal "NULL" is replaced by the generic text. Example:
            // code 500 with an empty msg shows request_fail formatted with 500 and that generic
            // text.
            if (TextUtils.isEmpty(msg) || msg.equals("NULL")) {
                showMsg = StringUtil.getString(R.string.request_fail_with_null);
            } else {
                showMsg = msg;
            }
            String errorCodeString = StringUtil.getString(R.string.request_fail, errorCode, showMsg);
            // No toast while the React activity is on top.
            if (!(ActivityManager.getTopActivity() instanceof MainActivity)) {
                UIHelper.toast(errorCodeString);
            }
        }
        // Reached for every code except -2, so the dialog closes whether or not a toast was shown.
        dismissLoadingDialog();
        return false;
    }

    void handleDestroy() {
        // Runs while the reference is still set, because removing the listener and closing the
        // keyboard both need the activity.
        LoginManager.INSTANCE.removeLogOutListener(getActivity());
        cancelRequest();
        if (getActivity() != null) {
            KeyBoardUtil.close(getActivity());
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (weakBaseActivity != null) {
            // Clearing the reference makes isActivityDeath true for any callback still queued, so
            // those callbacks return early.
            weakBaseActivity.clear();
            weakBaseActivity = null;
        }
    }
}
