/*
 * Ties a BaseFragment to app-wide services: it relays login, sticky-login and logout events to the
 * fragment, owns one loading dialog, queues Volley requests by tag so they can be cancelled
 * together, turns HTTP error codes into toasts or a redirect to login, and reports page start and
 * end to Umeng. The fragment is held weakly, and isFragmentDeath gates most UI work. handleDestroy
 * must come last, because it clears that reference and most later calls then return early.
 */
package com.belvitix.fund.activity.base;

import android.app.Dialog;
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
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseFragmentHelper {
    /**
     * Every tag passed to addRequest. A repeated tag is stored once, and nothing removes entries,
     * so cancelRequest() cancels every tag used during this helper's life.
     */
    private Set<String> cancelRequestList = new HashSet<>();
    /**
     * True while a fund-status request started by checkRisk is in flight. It is reset in that
     * request's onFinish, so another check cannot start until the first ends.
     */
    private AtomicBoolean isInCheck = new AtomicBoolean(false);
    /**
     * Weak so the helper does not keep a destroyed fragment alive; getFragment() returns null once
     * the fragment is collected or after handleDestroy.
     */
    private WeakReference<BaseFragment> weakBaseFragment;
    private Dialog loadingDialog;

    /**
     * Static, so every helper shares it: the first login event seen by any fragment runs
     * checkRisk, and later ones skip it until a logout resets the flag.
     */
    private static boolean hasCheck;

    public BaseFragmentHelper(BaseFragment fragment) {
        this.weakBaseFragment = new WeakReference<>(fragment);
        registerLoginLiveData(fragment);
    }

    /**
     * Registers three observers scoped to the fragment, and each drops events once the fragment
     * has detached. Both login observers treat a null UserInfo as a failed login; they differ only
     * in calling onLoginSuccess or onLoginSuccessSticky.
     */
    private void registerLoginLiveData(BaseFragment baseFragment) {
        LoginManager.INSTANCE.listenLogin(baseFragment, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (baseFragment == null || baseFragment.isFragmentDetach()) {
                    return;
                }
                if (userInfo == null) {
                    LogHelper.trace("liveData", baseFragment.getClass().getSimpleName() + "  login failed");
                    baseFragment.onLoginFailed();
                } else {
                    LogHelper.trace("liveData", baseFragment.getClass().getSimpleName() + "  login success");
                    baseFragment.onLoginSuccess(userInfo);
                    if (!hasCheck) {
                        checkRisk();
                        // Set even when checkRisk only scheduled a delayed retry because the
                        // fragment was hidden, so other fragments do not start their own check
                        // meanwhile.
                        hasCheck = true;
                    }
                }
            }
        });
        LoginManager.INSTANCE.listenLoginSticky(baseFragment, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (baseFragment == null || baseFragment.isFragmentDetach()) {
                    return;
                }
                if (userInfo == null) {
                    LogHelper.trace("liveData", baseFragment.getClass().getSimpleName() + "  login failed");
                    baseFragment.onLoginFailed();
                } else {
                    LogHelper.trace("liveData", baseFragment.getClass().getSimpleName() + "  login success");
                    baseFragment.onLoginSuccessSticky(userInfo);
                    if (!hasCheck) {
                        checkRisk();
                        hasCheck = true;
                    }
                }
            }
        });
        LoginManager.INSTANCE.listenLogOut(baseFragment, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                if (baseFragment == null || baseFragment.isFragmentDetach()) {
                    return;
                }
                LogHelper.trace(19, "liveData", baseFragment.getClass().getSimpleName() + "  logout");
                // Clearing the shared flag lets the next login, in any fragment, run checkRisk
                // again.
                hasCheck = false;
                baseFragment.onLoginOut();
            }
        });
    }

    /**
     * One dialog is created per helper and reused. The cancel listener is replaced on each call,
     * so cancelling the dialog cancels only the request from the latest call; with isShow false
     * the listener is still swapped but nothing is shown.
     */
    public void checkAndCreateLoadingDialog(Request request, boolean isShow) {
        if (isFragmentDeath()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = PYLoadingDialog.create(getFragment().getLifecycleActivity());
        }
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null && !request.isCanceled()) {
                    request.cancel();
                }
            }
        });
        if (isShow && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private BaseFragment getFragment() {
        if (weakBaseFragment != null) {
            return weakBaseFragment.get();
        }
        return null;
    }

    /**
     * Returns false only when the fragment is still referenced and all five checks pass: activity
     * present and not finishing, fragment not detached, added, and rootView set.
     */
    boolean isFragmentDeath() {
        if (getFragment() == null) {
            return true;
        }
        if (getFragment().getLifecycleActivity() != null &&
                !getFragment().getLifecycleActivity().isFinishing() &&
                !getFragment().isDetached() &&
                getFragment().isAdded() &&
                getFragment().rootView != null) {
            return false;
        }
        return true;
    }

    /**
     * If the fragment is hidden, retries every 500 ms with no limit; once the fragment is
     * collected or destroyed, the retries stop.
     */
    private synchronized void checkRisk() {
        if (getFragment() == null) {
            return;
        }
        if (!getFragment().isVisible()) {
            RxHelper.delay(500, new RxCall<Long>() {
                @Override
                public void onCall(Long aLong) {
                    checkRisk();
                }
            });
            return;
        }
        if (isInCheck.get()) {
            return;
        }
        // loginAction is consumed here by setting it back to false, so one login action yields at
        // most one fund-status request.
        if (UserInfoManager.get().loginAction.get()) {
            UserInfoManager.get().loginAction.set(false);
            isInCheck.compareAndSet(false, true);
            // Only a true result runs the two risk-test checks against the activity; any other
            // outcome just resets isInCheck in onFinish.
            Request<Boolean> request = RequestManager.get().checkFundStatus(new OnHttpResultHandler<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        if (getFragment() != null && getFragment().getLifecycleActivity() != null) {
                            FundCheckManager.with(getFragment().getLifecycleActivity())
                                    .addRiskTestChecker2(null)
                                    .addRiskTestOutDateChecker2(null)
                                    .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                        @Override
                                        public void onAllPass() {
                                        }
                                    });
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                }

                @Override
                public void onFinish() {
                    isInCheck.compareAndSet(true, false);
                }
            });
            VolleyManager.INSTANCE.addToRequestQueue(request);
        }
    }

    /**
     * Paired with handlePause: each reports the fragment's page name to Umeng as a page start or
     * end.
     */
    void handleResume() {
        if (getFragment() != null) {
            UmengUtil.onPageStart(getFragment().getPageName());
        }
    }

    void handlePause() {
        if (getFragment() != null) {
            UmengUtil.onPageEnd(getFragment().getPageName());
        }
    }

    /**
     * The tag is recorded before queueing so that cancelRequest() can reach this request, and a
     * shown dialog is bound to it for cancellation.
     */
    void addRequest(Request request, String tag, boolean isShowDlg) {
        if (isShowDlg) {
            checkAndCreateLoadingDialog(request, true);
        }
        cancelRequestList.add(tag);
        VolleyManager.INSTANCE.addToRequestQueue(request, tag);
    }

    void cancelRequest() {
        if (cancelRequestList != null) {
            for (String key : cancelRequestList) {
                cancelRequest(key);
            }
        }
    }

    void cancelRequest(String tag) {
        VolleyManager.INSTANCE.cancelPendingRequests(tag);
    }

    void dismissLoadingDlg() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns true only for error code -2, after logging out and opening the login screen, and
     * that path leaves the dialog as it is. A dead fragment returns false with no action.
     * Otherwise it may toast, always dismisses the dialog and returns false. Example: code 500
     * with an empty msg toasts the request_fail text built from 500 and the request_fail_with_null
     * text.
     */
    boolean handleHttpError(int errorCode, String msg, boolean dismissDlg) {
        if (isFragmentDeath()) {
            return false;
        }

        if (errorCode == -2) {
            UserInfoManager.get().logout();
            ActivityLauncher.startToLoginActivity(getFragment().getContext());
            return true;
        }

        if (errorCode == 404) {
            msg = StringUtil.getString(R.string.request_fail_with_null);
        }

        // Code -6 never toasts, and a missing message or the literal "NULL" falls back to the
        // generic text.
        if (dismissDlg && -6 != errorCode) {
            String showMsg;
            if (TextUtils.isEmpty(msg) || msg.equals("NULL")) {
                showMsg = StringUtil.getString(R.string.request_fail_with_null);
            } else {
                showMsg = msg;
            }
            String errorCodeString = StringUtil.getString(R.string.request_fail, errorCode, showMsg);
            if (!(ActivityManager.getTopActivity() instanceof MainActivity)) {
                UIHelper.toast(errorCodeString);
            }
        }

        dismissLoadingDlg();
        return false;
    }

    /**
     * The logout listener is removed and the keyboard closed while getFragment() still resolves;
     * the reference is cleared last.
     */
    void handleDestroy() {
        LoginManager.INSTANCE.removeLogOutListener(getFragment());
        cancelRequest();
        if (getFragment() != null) {
            KeyBoardUtil.close(getFragment().getLifecycleActivity());
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (weakBaseFragment != null) {
            weakBaseFragment.clear();
            weakBaseFragment = null;
        }
    }
}
