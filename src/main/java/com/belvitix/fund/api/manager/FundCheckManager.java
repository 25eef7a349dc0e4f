/*
 * Runs an ordered queue of pre-trade checks for the fund module, where each check may pass, show a
 * dialog, open another screen or make a network call. A caller gets an instance from
 * with(context), appends checkers through the add* methods (each optionally paired with an
 * OnInterceptListener) and then calls startCheck, which takes the checkers off the queue one at a
 * time. A checker moves the run on with callNext, ends it with clearCheck or by not continuing,
 * and reports failures through callError. Two static flags cache whether the fund account is open
 * and whether that status must be fetched again, and every instance reads and writes them. Fund
 * status and user type come from Volley requests, while identity-card and compliance data come
 * from Retrofit with RxJava.
 */
package com.belvitix.fund.api.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.manager.RiskNotFixDialogManager;
import com.belvitix.fund.model.ComplianceCheckMode;
import com.belvitix.fund.model.FundUserTypeInfo;
import com.belvitix.fund.model.IDCardState;
import com.belvitix.fund.model.IFundGroupChecker;
import com.belvitix.fund.model.NeedShowCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.UserApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.PYDialog;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 基金部分检测管理集合
 * <p>
 * 该管理类提供基金模块的公共检测，并提供各个页面的定制检测
 */
public class FundCheckManager {
    /**
     * Pending checkers in run order. startCheckInternal removes them from the head, so each
     * checker runs at most once per instance and the list shrinks as the run advances. A null
     * entry is accepted here and is reported as an error when it is reached.
     */
    private LinkedList<Checker> checkTasks;
    /**
     * Context used for dialogs, resource lookups and screen launches. It may be an Activity, and
     * the dialog-showing checkers test that Activity for a destroyed or finishing state before
     * showing anything.
     */
    private Context mContext;
    /**
     * Cached fund-open status shared by every instance. It stays false until a status request
     * succeeds, and it is set back to false on any status error or on reset().
     */
    private static boolean hasOpenFund;//是否开通基金
    /**
     * Shared flag telling constructors and FundOpenChecker that the cached status is stale. It
     * starts true, becomes false only after a successful status request, and returns to true on an
     * error or on reset().
     */
    private static boolean needRefreshFromNetwork = true;//是否需要从网络获取信息
    /**
     * When true, a login-expired status error (code -2) in pullFromNet goes to the callback
     * instead of opening the login screen.
     */
    private boolean interceptLogin = false;

    /**
     * Marks the cached status stale without fetching it, so the next with(...) call starts a new
     * status request.
     */
    public static void reset() {
        reset(false);
    }

    /**
     * Clears both static flags. With refreshNow set, it also requests the status at once through
     * the static refresh().
     */
    private static void reset(boolean refreshNow) {
        needRefreshFromNetwork = true;
        hasOpenFund = false;
        if (refreshNow) {
            refresh();
        }
    }

    /**
     * Fetches the fund-open status outside any instance and only updates the static cache. Unlike
     * pullFromNet, it has no callback and no login redirect.
     */
    public static void refresh() {
        Request<Boolean> request = RequestManager.get().checkFundStatus(new OnHttpResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Assigning the Boolean to the primitive field unboxes it, so a null result would
                // throw NullPointerException here.
                hasOpenFund = data;
                needRefreshFromNetwork = false;
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the status is treated as not open and is marked stale, so the next
                // instance retries the request.
                hasOpenFund = false;
                needRefreshFromNetwork = true;
            }

            @Override
            public void onFinish() {
            }
        });
        // Uses the class's simple name as the queue tag, the same tag pullFromNet uses, so both
        // kinds of status request share one tag.
        VolleyManager.INSTANCE.addToRequestQueue(request, FundCheckManager.class.getSimpleName());
    }

    /**
     * Read only when callError fires, so it affects only failures reported after it is set.
     */
    private boolean handleTimeout = false;

    /**
     * 是否处理登录过期，默认不处理 注意 !!!!!!!
     * 该方法设置需要在 startCheck之前调用
     *
     * @param handleTimeout 是否处理登录超时
     */
    public FundCheckManager setHandleTimeout(boolean handleTimeout) {
        this.handleTimeout = handleTimeout;
        return this;
    }

    /**
     * 内部处理超时效应
     *
     * @param code 响应码
     * @param msg  响应信息
     */
    private void handleTimeOutInternal(int code, String msg) {
        // Only the login-expired code -2 with the flag on leads to the login screen. The message
        // is not used, and callError still passes the error to the OnCheckListener afterwards.
        if (code == -2 && handleTimeout) {//用户过期
            ActivityLauncher.startToLoginActivity(getContext());
        }
    }

    /**
     * The field is read when a status error arrives, not when the request is sent. Setting it
     * right after with(...) therefore also covers the request the constructor may have started.
     */
    public FundCheckManager interceptLogin(boolean interceptLogin) {
        this.interceptLogin = interceptLogin;
        return this;
    }

    /**
     * Final outcome of a run: onAllPass when the queue empties through callNext, and onError when
     * a checker or the queue reports a failure. A run that ends through clearCheck, a dialog
     * dismissal or a screen launch calls neither method.
     */
    public interface OnCheckListener {
        void onAllPass();

        void onError(String errorMsg);

        /**
         * Leaves onAllPass abstract and shows any error message as a toast.
         */
        abstract class SimpleCheckListener implements OnCheckListener {
            @Override
            public void onError(String errorMsg) {
                UIHelper.toast(errorMsg);
            }
        }
    }

    /**
     * Some checkers use the returned value to decide whether to continue, while others call the
     * listener and then continue or stop regardless of its answer.
     */
    public interface OnInterceptListener {
        /**
         * 当检测未通过，且用户点击取消，触发该事件
         *
         * @param manager 基金检测对象
         * @param value   消息载体
         * @return 默认return false；当认为事件已经被完全拦截，不需要外部处理的时候可以设置为true。
         */
        boolean onNegativeIntercept(FundCheckManager manager, Map<String, String> value);

        /**
         * 当检测未通过，且用户点击确认，触发该事件
         *
         * @param manager 基金检测对象
         * @param value   消息载体
         * @return 默认return false；当认为事件已经被完全拦截，不需要外部处理的时候可以设置为true。
         */
        boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> value);
    }

    /**
     * Returns false from both callbacks, so wherever a checker honours the result it carries on
     * with its own handling. Subclasses override only the side they need.
     */
    public abstract static class OnInterceptListenerAdapter implements OnInterceptListener {

        @Override
        public boolean onNegativeIntercept(FundCheckManager manager, Map<String, String> value) {
            return false;
        }

        @Override
        public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> value) {
            return false;
        }
    }

    /**
     * Private so that instances come from with(). If the shared status is stale, construction
     * itself starts a status request with no callback, and that request only updates the static
     * flags.
     */
    private FundCheckManager(Context mContext) {
        this.mContext = mContext;
        checkTasks = new LinkedList<>();
        if (needRefreshFromNetwork) {
            LogHelper.trace(16, "从服务拉取基金信息");
            pullFromNet(null);
        }
    }

    /**
     * Each call builds a fresh manager with an empty queue. The static fund status is the only
     * state shared between managers.
     */
    public static FundCheckManager with(Context mContext) {
        return new FundCheckManager(mContext);
    }

    /**
     * Returns without sending a request, and without calling the callback, when the context is
     * null or the status is already fresh. FundOpenChecker calls this only while the flag is
     * stale.
     */
    private void pullFromNet(FundCheckStateHttpCallback callback) {
        if (!checkContext() || !needRefreshFromNetwork) {
            return;
        }
        Request<Boolean> request = RequestManager.get().checkFundStatus(new OnHttpResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The static flags are updated before the callback runs, so isFundOpen() already
                // returns the new value inside it.
                hasOpenFund = data;
                needRefreshFromNetwork = false;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hasOpenFund = false;
                needRefreshFromNetwork = true;
                // Unless interceptLogin is set, a login-expired code opens the login screen and
                // skips the callback's onError. The static flags were already marked stale above.
                if (code == -2 && !interceptLogin) {
                    ActivityLauncher.startToLoginActivity(getContext());
                    return;
                }
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        VolleyManager.INSTANCE.addToRequestQueue(request, FundCheckManager.class.getSimpleName());
    }

    /**
     * Stores the listener on the checker and appends the checker even when it is null. A null
     * checker is rejected only later, by startCheckInternal, which reports it through callError.
     */
    private FundCheckManager addCheck(Checker checker, OnInterceptListener listener) {
        if (checker != null) {
            checker.setOnInterceptListener(listener);
        }
        checkTasks.add(checker);
        return this;
    }

    /**
     * The listener must be passed here because a run can finish synchronously: with an empty
     * queue, onAllPass fires before this method returns.
     */
    public void startCheck(OnCheckListener listener) {
        mOnCheckListener = listener;
        startCheckInternal();
    }

    /**
     * Advances the run by one step. callNext in each checker calls back into this method, so
     * checkers that pass without waiting recurse on the same stack. For example, with LoginChecker
     * and RiskLevelChecker queued and both passing, the first call removes LoginChecker, its
     * callNext removes RiskLevelChecker, and the third entry finds the queue empty and fires
     * onAllPass.
     */
    private void startCheckInternal() {
        if (ToolUtil.isListEmpty(checkTasks)) {
            callAllPass();
            return;
        }
        Checker checker = checkTasks.removeFirst();//依次检测
        if (checker == null) {
            callError(0, "checker不能为空");
            return;
        }
        checker.handleCheck(this);
    }

    /**
     * Base for one step of the run. Subclasses are inner classes of the manager, so they show
     * dialogs on, and clear the queue of, the manager that created them. That is the same manager
     * passed to handleCheck, because addCheck queues them on it.
     */
    abstract static class Checker<T> {
        OnInterceptListener mOnInterceptListener;

        void setOnInterceptListener(OnInterceptListener l) {
            mOnInterceptListener = l;
        }

        /**
         * The code argument is ignored, and without a listener the result is false.
         */
        final boolean callNegativeIntercept(int code, FundCheckManager manager, Map<String, String> value) {
            return mOnInterceptListener != null && mOnInterceptListener.onNegativeIntercept(manager, value);
        }

        final boolean callPositiveIntercept(int code, FundCheckManager manager, Map<String, String> value) {
            return mOnInterceptListener != null && mOnInterceptListener.onPositiveIntercept(manager, value);
        }

        /**
         * Routes a failure to the manager's callError, which may open the login screen for code -2
         * and then notifies the OnCheckListener.
         */
        final void callError(FundCheckManager manager, int code, String msg) {
            Objects.requireNonNull(manager, "manager不能为空");
            manager.callError(code, msg);
        }

        /**
         * Entry point used by startCheckInternal. A null context ends the run with an error. A
         * user who is not logged in is sent to the login screen, and the run stops there without
         * onAllPass or onError, leaving the remaining checkers queued. The subclass logic runs
         * only after both guards pass.
         */
        final void handleCheck(FundCheckManager manager) {
            Objects.requireNonNull(manager, "fundcheckermanager 不能为空");
            if (!manager.checkContext()) {
                Log.e("FundCheckManager", "handleCheck: context不能为空");
                callError(manager, 0, "handleCheck: context不能为空");
                return;
            }
            if (!UserInfoManager.get().isLogin()) {
                ActivityLauncher.startToLoginActivity(manager.getContext());
                return;
            }

            onHandleCheck(manager);
        }

        /**
         * 当前一个检测通过之后，调用
         */
        final void callNext(FundCheckManager manager) {
            // Call this only after the current step is done, and at most once, because each call
            // removes and runs the next queued checker.
            manager.startCheckInternal();
        }

        /**
         * Implementations either call callNext to continue or callError to fail, or they leave the
         * run where it is, for example behind a dialog or a launched screen.
         */
        protected abstract void onHandleCheck(FundCheckManager manager);
    }

    /**
     * Without a listener, the end of the run goes unnoticed.
     */
    private void callAllPass() {
        if (mOnCheckListener != null) {
            mOnCheckListener.onAllPass();
        }
    }

    /**
     * Set by startCheck and read by callAllPass and callError.
     */
    private OnCheckListener mOnCheckListener;//基金检测监听

    /**
     * The timeout handling runs first, so for code -2 with handleTimeout set, the login screen
     * opens before onError receives the message.
     */
    private void callError(int code, String msg) {
        handleTimeOutInternal(code, msg);
        if (mOnCheckListener != null) {
            mOnCheckListener.onError(msg);
        }
    }

    /**
     * Ends the run without notifying the OnCheckListener. A later callNext would find the empty
     * queue in startCheckInternal and report onAllPass.
     */
    private void clearCheck() {
        if (checkTasks != null) {
            checkTasks.clear();
        }
    }

    private boolean checkContext() {
        return getContext() != null;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * 在需要使用该方法之前必须调用pull从服务端拿数据
     */
    public static boolean isFundOpen() {
        // Reads the cached flag only. It stays false until a status request has succeeded, even
        // for users whose fund account is open.
        return FundCheckManager.hasOpenFund;
    }

    /**
     * 拉取基金开通状态的回调
     *
     * @param <V> <V>
     */
    private static abstract class FundCheckStateHttpCallback<V> implements OnHttpResultHandler<V> {

    }

    /**
     * Adds a checker that either opens the login screen or moves on. handleCheck applies the same
     * login test before any checker runs.
     */
    public FundCheckManager addLoginChecker(OnInterceptListener listener) {
        return addCheck(new LoginChecker(), listener);
    }

    public FundCheckManager addFundOpenChecker(OnInterceptListener listener) {
        return addFundOpenChecker(listener, true);
    }

    /**
     * With waitForNet, the checker may fetch the status when the cache is stale. Without it, a
     * stale or false cache leads straight to the open-fund dialog.
     */
    public FundCheckManager addFundOpenChecker(OnInterceptListener listener, boolean waitForNet) {
        return addCheck(new FundOpenChecker().setWaitForNet(waitForNet), listener);
    }

    public FundCheckManager addRiskTestChecker(OnInterceptListener listener) {
        return addCheck(new RiskTestChecker(), listener);
    }

    public FundCheckManager addRiskTestOutDateChecker(OnInterceptListener listener) {
        return addCheck(new RiskTestOutDateChecker(), listener);
    }

    public FundCheckManager addUserInfoUpdateChecker(OnInterceptListener listener) {
        return addCheck(new UserInfoUpdateChecker(), listener);
    }

    /**
     * RiskLevelChecker compares the two values as integers, and the user passes when userRisk is
     * greater than or equal to fundRisk.
     */
    public FundCheckManager addRiskChecker(int userRisk, int fundRisk, OnInterceptListener listener) {
        return addCheck(new RiskLevelChecker(userRisk, fundRisk), listener);
    }

    /**
     * Wraps the single item in a list so that the list constructor can take the highest risk.
     */
    public FundCheckManager addInvestConfirmChecker(IFundGroupChecker data, OnInterceptListener listener) {
        List<IFundGroupChecker> datas = new ArrayList<>();
        datas.add(data);
        return addCheck(new InvestConfirmChecker(datas), listener);
    }

    /**
     * The level is turned into its decimal string, so 4 becomes "4", which is the form
     * FundUtil.isRiskFit receives.
     */
    public FundCheckManager addInvestConfirmChecker(int riskTips, OnInterceptListener listener) {
        return addCheck(new InvestConfirmChecker(riskTips), listener);
    }

    public FundCheckManager addInvestConfirmChecker(List<? extends IFundGroupChecker> datas, OnInterceptListener listener) {
        return addCheck(new InvestConfirmChecker(datas), listener);
    }

    public FundCheckManager addInvestDoubleConfirmChecker(IFundGroupChecker data, OnInterceptListener listener) {
        List<IFundGroupChecker> datas = new ArrayList<>();
        datas.add(data);
        return addCheck(new InvestDoubleConfirmChecker(datas), listener);
    }

    public FundCheckManager addInvestDoubleConfirmChecker(int riskTips, OnInterceptListener listener) {
        return addCheck(new InvestDoubleConfirmChecker(riskTips), listener);
    }

    public FundCheckManager addInvestDoubleConfirmChecker(List<? extends IFundGroupChecker> datas, OnInterceptListener listener) {
        return addCheck(new InvestDoubleConfirmChecker(datas), listener);
    }

    /**
     * Checks whether the group's highest risk fits the user, without a separate high-risk step.
     */
    public FundCheckManager addFundCombRiskLevelChecker(List<? extends IFundGroupChecker> datas, OnInterceptListener listener) {
        return addCheck(new FundCombRiskLevelChecker(datas), listener);
    }

    /**
     * The int is the fund's risk level, and it only triggers a warning when both the fund and the
     * user are at level 5 or above.
     */
    public FundCheckManager addFundHighRiskLevelChecker(String fundName, int riskTips, OnInterceptListener listener) {
        return addCheck(new FundHighRiskChecker(fundName, riskTips), listener);
    }

    public FundCheckManager addFundCombHighRiskLevelChecker(List<? extends IFundGroupChecker> datas, OnInterceptListener listener) {
        return addCheck(new FundCombHighRiskChecker(datas), listener);
    }

    /**
     * Variant whose dialog buttons only notify the intercept listener and, on confirm, open the
     * risk test. The dialog never clears or continues the run.
     */
    public FundCheckManager addRiskTestChecker2(OnInterceptListener listener) {
        return addCheck(new RiskTestChecker2(), listener);
    }

    /**
     * Expiry variant that shares RiskTestChecker2's button behaviour.
     */
    public FundCheckManager addRiskTestOutDateChecker2(OnInterceptListener listener) {
        return addCheck(new RiskTestOutDateChecker2(), listener);
    }

    /**
     * Wraps the single item and delegates to the private list overload.
     */
    public FundCheckManager addYMFundGroupRiskLevelAndHighChecker(IFundGroupChecker data, OnInterceptListener listener) {
        List<IFundGroupChecker> datas = new ArrayList<>();
        datas.add(data);
        return addYMFundGroupRiskLevelAndHighChecker(datas, listener);
    }

    private FundCheckManager addYMFundGroupRiskLevelAndHighChecker(List<? extends IFundGroupChecker> datas, OnInterceptListener listener) {
        return addCheck(new YMFundGroupRiskLevelAndHighChecker(datas), listener);
    }

    /**
     * tradeType selects which compliance flag applies. It must not be null once compliance data is
     * fetched, because it is used in a switch. waitForNet decides whether a missing or expired
     * identity card triggers that fetch.
     */
    public FundCheckManager addComplianceChecker(OnInterceptListener listener, TradeType tradeType, boolean waitForNet) {
        return addCheck(new ComplianceChecker().setWaitForNet(waitForNet).setTradeType(tradeType), listener);
    }

    /**
     * Builds the standard purchase chain in one call, with no intercept listeners, and starts it
     * at once. The user's risk level is read now, before any checker runs, and falls back to 0
     * when no user info is cached. The single fundRisk value serves as the fund's level for the
     * match check, the high-risk check and both confirmation checks.
     */
    public void defaultFundCheck(String fundName, int fundRisk, TradeType tradeType, OnCheckListener listener) {
        int userRisk = 0;
        if (UserInfoManager.get().getUserInfo() != null) {
            userRisk = UserInfoManager.get().getUserInfo().getFundRisk();
        }
        // Order matters: login and fund status come first, then the risk test and its expiry, user
        // info, the risk match, the high-risk warning, the two investor confirmations and finally
        // the identity-card compliance step. Each step starts only after the previous one calls
        // callNext.
        addLoginChecker(null)
                .addFundOpenChecker(null)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .addRiskChecker(userRisk, fundRisk, null)
                .addFundHighRiskLevelChecker(fundName, fundRisk, null)
                .addInvestConfirmChecker(fundRisk, null)
                .addInvestDoubleConfirmChecker(fundRisk, null)
                .addComplianceChecker(null, tradeType, true)
                .startCheck(listener);
    }

    /**
     * Receives the identity-card state from pullIdCardJudgeInfoFromNet. onSucceed may receive
     * null.
     */
    public interface OnIdCardJudgeCallBack {
        void onSucceed(IDCardState needShow);
        void onFailure(ApiException e, int statusCode, String message);
    }

    /**
     * Shows a loading dialog that cannot be cancelled, requests the identity-card state on an IO
     * thread and delivers the result on the main thread, so the callback can show dialogs
     * directly. A failure shows the server message as a toast, or a generic error text when the
     * message is empty, before the callback's onFailure runs.
     */
    private void pullIdCardJudgeInfoFromNet(OnIdCardJudgeCallBack callBack) {
        PYLoadingDialog dialog = PYLoadingDialog.create(getContext());
        dialog.setCanCancel(false);
        dialog.show();
        RetrofitClient.getRestful().create(UserApis.class).getIDCardState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<IDCardState>>() {
                    // A null response or null data reaches the callback as null rather than being
                    // skipped.
                    @Override
                    public void onNext(ObjectData<IDCardState> response) {
                        if (callBack != null) {
                            callBack.onSucceed(response != null ? response.getData() : null);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int statusCode, String message) {
                        UIHelper.toast(TextUtils.isEmpty(message) ? StringUtil.getString(R.string.api_error_msg) : message);
                        if (callBack != null) {
                            callBack.onFailure(e, statusCode, message);
                        }

                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is dismissed here, after onNext has already run the
                        // callback, so any dialog the callback shows appears while the loading
                        // dialog is still up.
                        super.onComplete();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Receives the compliance settings from pullComplianceInfoFromNet. onSucceed gets null when
     * the response or its data is null.
     */
    public interface OnComplianceCallBack {
        void onSucceed(ComplianceCheckMode mode);
        void onFailure(ApiException e, int statusCode, String message);
    }

    /**
     * Follows the same loading, threading and failure-toast pattern as pullIdCardJudgeInfoFromNet,
     * but fetches the compliance settings used by ComplianceChecker.
     */
    private void pullComplianceInfoFromNet(OnComplianceCallBack callBack) {
        PYLoadingDialog dialog = PYLoadingDialog.create(getContext());
        dialog.setCanCancel(false);
        dialog.show();
        RetrofitClient.getRestful().create(FundApis.class).getCompliance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<ComplianceCheckMode>>() {
                    @Override
                    public void onNext(ObjectData<ComplianceCheckMode> response) {
                        if (callBack != null) {
                            callBack.onSucceed(response != null ? response.getData() : null);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int statusCode, String message) {
                        UIHelper.toast(TextUtils.isEmpty(message) ? StringUtil.getString(R.string.api_error_msg) : message);
                        if (callBack != null) {
                            callBack.onFailure(e, statusCode, message);
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Maps a trade type to the matching show-card flag of the compliance data and turns it into a
     * pair: whether to show the dialog and whether showing is mandatory. For REDEEM with a redeem
     * flag of "2", the result is show and must. A flag of "1" gives show but skippable. "0", null
     * or any other value gives neither.
     */
    public NeedShowCard needShowVividDialog(TradeType tradeType, ComplianceCheckMode mode) {
        String needShow = null;
        boolean needShows = false;
        boolean needMust = false;
        // A null mode never asks for the dialog, so the caller moves on.
        if (mode == null) {
            return new NeedShowCard(false, false);
        }
        // Switching on a null tradeType throws NullPointerException. DEFAULT and any other
        // unlisted type leave the flag null and so produce no dialog.
        switch (tradeType) {
            case PURCHASE: // 申购
                needShow = mode.getPurchaseShowCard();
                break;
            case FIXED://定投
            case EDIT_FIXED:
                needShow = mode.getFixedPlanShowCard();
                break;
            case REDEEM: // 赎回
                needShow = mode.getRedeemShowCard();
                break;
            case ADJUST:
                needShow = mode.getAdjustShowCard();
                break;
            case BIND_CARD://绑卡
                needShow = mode.getOpenAccountShowCard();
                break;
            default:
                break;
        }
        if ("0".equals(needShow)) {
            needShows = false;
            needMust = false;
        } else if ("1".equals(needShow)) {
            needShows = true;
            needMust = false;
        } else if ("2".equals(needShow)) {
            needShows = true;
            needMust = true;
        } else {
            needShows = false;
            needMust = false;
        }
        return new NeedShowCard(needShows, needMust);
    }

    /**
     * Inflates the shared two-button dialog and wires both buttons to the listener. A colour of -1
     * keeps the layout's own colour. An empty title or message hides that view, and an empty
     * button label hides that button.
     */
    public void showDialog(String title, CharSequence message, String cancel,
                           int cancelColor, String determine,
                           int determineColor, OnDialogClickListener listener) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_trade, null);
        TextView mTitle = rootView.findViewById(R.id.tv_title);
        TextView mMessage = rootView.findViewById(R.id.tv_content);
        TextView mCancel = rootView.findViewById(R.id.tv_negative);
        TextView mDetermine = rootView.findViewById(R.id.tv_positive);
        if (cancelColor != -1)
            mCancel.setTextColor(cancelColor);
        if (determineColor != -1)
            mDetermine.setTextColor(determineColor);
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(cancel)) mCancel.setVisibility(View.GONE);
        if (TextUtils.isEmpty(determine)) mDetermine.setVisibility(View.GONE);
        mCancel.setText(cancel);
        mDetermine.setText(determine);
        PYDialog dialog = new PYDialog(mContext, 0, 0, rootView, R.style.PYDialogStyle);
        // The width is 80% of the screen, truncated to int: a 1080-pixel-wide screen gives 864.
        // The height wraps the content.
        dialog.getWindow().setLayout((int) (DisplayUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside dismisses the dialog without calling either listener method, so a run
        // waiting on this dialog stops with the remaining checkers still queued.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The listener runs before the dialog is dismissed, so anything it shows or launches
        // starts while this dialog is still on screen.
        mCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeIntercept();
            }
            DialogUtil.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mDetermine.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveIntercept();
            }
            DialogUtil.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Button callbacks for showDialog. Unlike OnInterceptListener, they return nothing and receive
     * no data.
     */
    public interface OnDialogClickListener {
        void onNegativeIntercept();

        void onPositiveIntercept();
    }

    /**
     * Shows the investor confirmation when the risk level does not fit the user, and continues
     * without a dialog when it does.
     */
    class InvestConfirmChecker extends Checker {
        private String riskLevel;

        InvestConfirmChecker(int level) {
            this(String.valueOf(level));
        }

        /**
         * Keeps the highest risk string, compared as numbers and starting from "0". Because ties
         * also replace the value, the last of several equal risks wins. Risks "3", "5" and "4"
         * give "5", and an empty or null list gives "0".
         */
        InvestConfirmChecker(List<? extends IFundGroupChecker> checker) {
            String maxRiskText = "0";
            if (!ToolUtil.isListEmpty(checker)) {
                for (IFundGroupChecker data : checker) {
                    if (StringUtil.compareNumber(data.getRisk(), maxRiskText) >= 0) {
                        maxRiskText = data.getRisk();
                    }
                }
            }
            riskLevel = maxRiskText;
        }

        InvestConfirmChecker(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            if (FundUtil.isRiskFit(riskLevel)) {
                callNext(manager);
                return;
            }
            // The text is built before the context checks, so it is prepared even when the dialog
            // is then skipped.
            SpannableStringBuilder builder = MultiSpanUtil.create(R.string.investor_confirm_contract_content)
                    .append(R.string.investor_confirm_contract_keyword)
                    .setTextColorFromRes(R.color.color_black3)
                    .getSpannableStringBuilder();
            // With no context, or with an Activity that is finishing or destroyed, the dialog is
            // skipped and the run stops without any listener call.
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            showDialog(
                    "投资者确认书",
                    builder.subSequence(0, builder.length()),
                    "取消",
                    -1,
                    "一键完成抄写",
                    -1,
                    new OnDialogClickListener() {
                        @Override
                        public void onNegativeIntercept() {
                            // Cancelling ends the run silently, and the intercept listener is not
                            // consulted.
                            manager.clearCheck();
                        }

                        @Override
                        public void onPositiveIntercept() {
                            // A listener returning true takes over and the run stops here.
                            // Otherwise the next checker runs.
                            if (callPositiveIntercept(0, manager, null)) {
                                return;
                            }
                            callNext(manager);
                        }
                    });
        }
    }

    /**
     * Second confirmation step. It uses the same risk-fit test and maximum-risk rule as
     * InvestConfirmChecker and runs after it in the default chain.
     */
    class InvestDoubleConfirmChecker extends Checker {
        private String riskLevel;

        InvestDoubleConfirmChecker(List<? extends IFundGroupChecker> checker) {
            String maxRiskText = "0";
            if (!ToolUtil.isListEmpty(checker)) {
                for (IFundGroupChecker data : checker) {
                    if (StringUtil.compareNumber(data.getRisk(), maxRiskText) >= 0) {
                        maxRiskText = data.getRisk();
                    }
                }
            }
            riskLevel = maxRiskText;
        }

        InvestDoubleConfirmChecker(int level) {
            this(String.valueOf(level));
        }

        InvestDoubleConfirmChecker(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            if (FundUtil.isRiskFit(riskLevel)) {
                callNext(manager);
                return;
            }
            SpannableStringBuilder builder = MultiSpanUtil.create(R.string.investor_confirm_contract_again_content)
                    .append()
                    .setUnderLine(true)
                    .setTextColorFromRes(R.color.color_black3)
                    .getSpannableStringBuilder();
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            showDialog(
                    "投资者确认书（抄写内容）",
                    builder,
                    "取消",
                    -1,
                    "确认继续",
                    -1,
                    new OnDialogClickListener() {
                        // Cancelling only closes the dialog: the queue is neither cleared nor
                        // advanced, and no listener is told.
                        @Override
                        public void onNegativeIntercept() {
                        }

                        @Override
                        public void onPositiveIntercept() {
                            if (callPositiveIntercept(0, manager, null)) {
                                return;
                            }
                            callNext(manager);
                        }
                    });
        }
    }

    /**
     * Decides from the saved identity-card upload state whether the user must be asked to upload
     * an ID card before this trade type.
     */
    class ComplianceChecker extends Checker {
        TradeType tradeType;
        /**
         * Without waitForNet, a missing or expired card leads to no request and no dialog, and the
         * run does not continue past this checker.
         */
        boolean waitForNet = false;
        boolean isAdjust = false;

        public ComplianceChecker setWaitForNet(boolean wait) {
            waitForNet = wait;
            return this;
        }

        public ComplianceChecker setTradeType(TradeType type) {
            this.tradeType = type;
            return this;
        }

        @Override
        protected void onHandleCheck(FundCheckManager manager) {
            // There are three cases. A state that needs no check passes at once. No saved state,
            // or a missing or expired upload, fetches the compliance settings. Any other saved
            // state is re-checked online only when isVivid() is true.
            IDCardState idState = SettingUtil.getIdCardUploadState();
            if (idState != null && idState.noNeedCheckIdCard()) {
                callNext(manager);
            } else if (idState == null || idState.isNoUploadOrExpired()) {
                if (waitForNet) {
                    pullComplianceInfoFromNet(new OnComplianceCallBack() {
                        @Override
                        public void onSucceed(ComplianceCheckMode mode) {
                            // Missing data is shown as a generic error and ends the run without
                            // calling the OnCheckListener.
                            if (mode == null) {
                                UIHelper.toast(StringUtil.getString(R.string.api_error_msg));
                                clearCheck();
                                return;
                            }
                            String showCard = null;
                            boolean needShow = false;
                            boolean mustShow = false;
                            // For DEFAULT, the mode's own dialog flags are used directly and
                            // showCard stays null, so the string mapping below leaves them
                            // unchanged. For the other listed types the string flag decides: "1"
                            // asks for an optional dialog, "2" for a mandatory one, and "0" or an
                            // unknown value keeps both false.
                            switch (tradeType) {
                                case PURCHASE: // 申购
                                    showCard = mode.getPurchaseShowCard();
                                    LogHelper.trace("CheckTag", "申购");
                                    break;
                                case EDIT_FIXED://编辑定投
                                case FIXED://定投
                                    showCard = mode.getFixedPlanShowCard();
                                    LogHelper.trace("CheckTag", "定投");
                                    break;
                                case REDEEM: // 赎回
                                    showCard = mode.getRedeemShowCard();
                                    LogHelper.trace("CheckTag", "赎回");
                                    break;
                                case ADJUST:
                                    showCard = mode.getAdjustShowCard();
                                    LogHelper.trace("CheckTag", "调仓");
                                    break;
                                case BIND_CARD://绑卡
                                    showCard = mode.getOpenAccountShowCard();
                                    LogHelper.trace("CheckTag", "绑卡");
                                    break;
                                case DEFAULT:
                                    needShow = mode.needShowDialog();
                                    mustShow = mode.needShowDialogMust();
                                    LogHelper.trace("CheckTag", "默认");
                                    break;
                            }

                            if ("0".equals(showCard)) {
                                needShow = false;
                                mustShow = false;
                            } else if ("1".equals(showCard)) {
                                needShow = true;
                                mustShow = false;
                            } else if ("2".equals(showCard)) {
                                needShow = true;
                                mustShow = true;
                            }

                            if (needShow) {
                                String message = "";
                                // A mandatory dialog offers "取消" in the layout's colour, while an
                                // optional one offers "跳过" in the primary colour.
                                String negative = mustShow ? "取消" : "跳过";

                                int negativeColor = mustShow ? -1 : getContext().getResources().getColor(R.color.colorPrimary);
                                message = getContext().getResources().getString(R.string.upload_id_card_dialog_msg);
                                // Copied into a final local because mustShow is reassigned above,
                                // and an anonymous class can only capture effectively final
                                // variables.
                                boolean finalMustShow = mustShow;
                                showDialog(
                                        "完善您的个人信息",
                                        message,
                                        negative,
                                        negativeColor,
                                        "立即完善",
                                        -1,
                                        new OnDialogClickListener() {
                                            @Override
                                            public void onNegativeIntercept() {
                                                // Both paths report the cancel to the intercept
                                                // listener and ignore its result. A mandatory dialog
                                                // then ends the run, while an optional one lets the
                                                // next checker run.
                                                if (finalMustShow) {
                                                    callNegativeIntercept(0, manager, null);
                                                    SensorsTracker.upIdCardAlter_2("取消");
                                                    clearCheck();
                                                } else {
                                                    callNegativeIntercept(0, manager, null);
                                                    SensorsTracker.upIdCardAlter_2("跳过");
                                                    callNext(manager);
                                                }
                                            }

                                            @Override
                                            public void onPositiveIntercept() {
                                                // Unless the listener takes over, the upload screen
                                                // opens and the run ends.
                                                if (callPositiveIntercept(0, manager, null)) {
                                                    return;
                                                }
                                                SensorsTracker.upIdCardAlter_2("上传身份证");
                                                ActivityLauncher.startToIdCardUploadActivity(mContext, 0);
                                                clearCheck();
                                            }
                                        });
                            } else {
                                callNext(manager);
                            }
                        }

                        @Override
                        public void onFailure(ApiException e, int statusCode, String message) {
                            // A failed request lets the trade go on; pullComplianceInfoFromNet has
                            // already shown the failure toast.
                            callNext(manager);
                        }
                    });
                }
            } else {
                // A saved state that isVivid() does not flag does nothing here, leaving the run
                // stopped at this checker.
                if (idState.isVivid()) {
                    pullIdCardJudgeInfoFromNet(new OnIdCardJudgeCallBack() {
                        @Override
                        public void onSucceed(IDCardState needShowInfo) {
                            // A null state or missing show-card info stops the run without any
                            // callback.
                            if (needShowInfo == null) {
                                return;
                            }
                            if (needShowInfo.getShowCardInfo() == null) {
                                return;
                            }
                            // The fresh state is saved before deciding, so the next compliance
                            // check reads it from SettingUtil instead of the old copy.
                            SettingUtil.setIdCardUploadState(needShowInfo);
                            // Unlike the branch above, the DEFAULT trade type never shows a dialog
                            // here, because needShowVividDialog maps it to neither.
                            NeedShowCard card = needShowVividDialog(tradeType, needShowInfo.getShowCardInfo());
                            boolean mustShow = card.isMustShow();
                            boolean needShow = card.isNeedShow();
                            if (needShow) {
                                String message = "";
                                String negative = mustShow ? "取消" : "跳过";
                                int negativeColor = mustShow ? -1 : getContext().getResources().getColor(R.color.colorPrimary);
                                message = "根据国家反洗钱法律法规要求，投资者需上传身份证件，才能进行基金交易，否则可能会导致交易失败。<br/><b><tt>因系统无法清晰识别您此前提交的身份证件，请重新上传。</tt></b>信息采集仅用于身份验证，示例理财保障您的信息安全。";
                                // Html.fromHtml parses the br, b and tt tags, and only the plain
                                // text of the result is passed to the dialog.
                                Spanned spanned = Html.fromHtml(message);
                                showDialog(
                                        "完善您的个人信息",
                                        spanned.toString(),
                                        negative,
                                        negativeColor,
                                        "立即完善",
                                        -1,
                                        new OnDialogClickListener() {
                                            @Override
                                            public void onNegativeIntercept() {
                                                if (mustShow) {
                                                    callNegativeIntercept(0, manager, null);
                                                    SensorsTracker.upIdCardAlter_2("取消");
                                                    clearCheck();
                                                } else {
                                                    callNegativeIntercept(0, manager, null);
                                                    SensorsTracker.upIdCardAlter_2("跳过");
                                                    callNext(manager);
                                                }
                                            }

                                            @Override
                                            public void onPositiveIntercept() {
                                                // This confirm button goes straight to the upload
                                                // screen without asking the intercept listener, then
                                                // ends the run.
                                                SensorsTracker.upIdCardAlter_2("上传身份证");
                                                ActivityLauncher.startToIdCardUploadActivity(mContext, 0);
                                                clearCheck();
                                            }
                                        });
                            } else {
                                callNext(manager);
                            }
                        }

                        @Override
                        public void onFailure(ApiException e, int statusCode, String message) {
                            callNext(manager);
                        }
                    });
                }
            }
        }
    }

    /**
     * Checks a group of funds in one step: first whether the group's highest risk fits the user,
     * then whether any member is high risk. The user's answers are collected in params and handed
     * to the intercept listener.
     */
    public class YMFundGroupRiskLevelAndHighChecker extends Checker {
        List<? extends IFundGroupChecker> mDatas;
        String maxRiskType;
        /**
         * Holds isRiskConfirm ("1" when the user buys despite the mismatch, "0" when they choose
         * the risk test) and isRiskConfirmHigh. isRiskConfirmHigh is first set from whether the
         * highest risk is high and later overwritten with the user's high-risk answer. The same
         * map goes to every listener call, so later writes replace earlier ones.
         */
        final Map<String, String> params = new HashMap<>();
        boolean isNoticeRiskWarning;

        YMFundGroupRiskLevelAndHighChecker(List<? extends IFundGroupChecker> datas) {
            mDatas = datas;
            String maxRisk = "0";
            if (!ToolUtil.isListEmpty(mDatas)) {
                for (IFundGroupChecker data : mDatas) {
                    // Overwritten for every item, so the last item's flag decides which mismatch
                    // dialog is shown.
                    isNoticeRiskWarning = data.isNoticeRiskWarning();
                    if (StringUtil.compareNumber(data.getRisk(), maxRisk) >= 0) {
                        maxRisk = data.getRisk();
                    }
                }
            }
            maxRiskType = maxRisk;
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            if (ToolUtil.isListEmpty(mDatas)) {
                callNext(manager);
                return;
            }
            // A group that fits still goes through the high-risk dialog when its highest risk is
            // high; otherwise it passes.
            if (FundUtil.isRiskFit(maxRiskType)) {
                if (FundUtil.isHightRiskFund(maxRiskType)) {
                    handleHighRiskFund(manager, true);
                } else {
                    callNext(manager);
                }
                return;
            }
            if (ToolUtil.isListEmpty(mDatas)) {
                callError(manager, 0, "基金组合为空");
                return;
            }
            //针对保守型的用户加强弹框提示
            UserInfo info = UserInfoManager.get().getUserInfo();
            // A user with risk level 1 gets a notice whose buttons both end the run, so no
            // purchase path continues from here.
            if (info != null && info.getFundRisk() == 1) {
                showConservativeDialog(manager);
                return;
            }

            // This text is only tested for emptiness below, so it records whether any single fund
            // fails the fit test even though the maximum did.
            StringBuilder riskNotFitText = new StringBuilder();
            for (int i = 0; i < mDatas.size(); i++) {
                IFundGroupChecker data = mDatas.get(i);
                if (!FundUtil.isRiskFit(data.getRisk())) {
                    if (i != 0) {
                        riskNotFitText.append("、");
                    }
                    // Each unfit fund is described by its name and its risk level text.
                    riskNotFitText.append(String.format(
                            Locale.getDefault(),
                            "%1$s风险或服务等级为（%2$s）",
                            data.getFundName(),
                            FundUtil.getFundRiskLevelType(data.getRisk())
                    ));
                }
            }
            // If no single fund fails, the mismatch dialog is skipped and only the high-risk step
            // runs.
            if (TextUtils.isEmpty(riskNotFitText)) {
                handleHighRiskFund(manager, true);
                return;
            }

            // The current user's level text from UserInfoManager, shown next to the group's
            // highest level.
            String userRiskText = UserInfoManager.get().getRiskLevelText();
            boolean isHighRisk = FundUtil.isHightRiskFund(maxRiskType);
            // Preset from the highest risk so that a listener sees the value even if the high-risk
            // dialog never appears.
            params.put("isRiskConfirmHigh", isHighRisk ? "1" : "0");

            // The notice flag chooses between the group dialog and the plain mismatch dialog, and
            // the buttons behave the same in both.
            if (isNoticeRiskWarning) {
                RiskNotFixDialogManager.showGroup(getContext(), userRiskText, FundUtil.getFundRiskLevel(maxRiskType), new RiskNotFixDialogManager.OnClickListener() {
                    @Override
                    public void buy() {
                        params.put("isRiskConfirm", "1");
                        // Passing false skips the second dialog: high-risk funds are recorded as
                        // accepted, the listener is told, and the run continues.
                        handleHighRiskFund(manager, false);
                    }

                    @Override
                    public void riskTest() {
                        params.put("isRiskConfirm", "0");
                        callNegativeIntercept(0, manager, params);
                        // Opening the risk test ends this run after the listener has been told.
                        ActivityLauncher.startToRiskTestActivity(getContext());
                        manager.clearCheck();
                    }
                });
            } else {
                RiskNotFixDialogManager.show(getContext(), userRiskText, FundUtil.getFundRiskLevel(maxRiskType), new RiskNotFixDialogManager.OnClickListener() {
                    @Override
                    public void buy() {
                        params.put("isRiskConfirm", "1");
                        handleHighRiskFund(manager, false);
                    }

                    @Override
                    public void riskTest() {
                        params.put("isRiskConfirm", "0");
                        callNegativeIntercept(0, manager, params);
                        ActivityLauncher.startToRiskTestActivity(getContext());
                        manager.clearCheck();
                    }
                });
            }

        }

        /**
         * Builds the notice from the user's real name without a null check. It is only called
         * after onHandleCheck has found user info with risk level 1.
         */
        private void showConservativeDialog(FundCheckManager manager) {
            SpannableStringBuilder builder = MultiSpanUtil.create(
                    R.string.fund_comb_risk_invalided,
                    UserInfoManager.get().getUserInfo().getRealName()
            )
                    .append("保守型")
                    .setTextColorFromRes(R.color.color_black1)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.color_black2));
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            showDialog("温馨提示",
                    builder,
                    "取消",
                    -1,
                    "确认",
                    -1,
                    new OnDialogClickListener() {
                        @Override
                        public void onNegativeIntercept() {
                            manager.clearCheck();
                        }

                        @Override
                        public void onPositiveIntercept() {
                            manager.clearCheck();
                        }
                    });
        }

        /**
         * Lists the high-risk funds of the group. With none, or when allhandle is false, the
         * listener is told and the run continues at once. Only with allhandle true and at least
         * one high-risk fund does the user see the warning dialog. For example, funds A (high) and
         * B (low) with allhandle true show one dialog naming A followed by "（高）".
         */
        private void handleHighRiskFund(FundCheckManager manager, boolean allhandle) {
            StringBuilder highRiskFundText = new StringBuilder();
            for (int i = 0; i < mDatas.size(); i++) {
                IFundGroupChecker data = mDatas.get(i);
                if (FundUtil.isHightRiskFund(data.getRisk())) {
                    if (i != 0) {
                        highRiskFundText.append("、");
                    }
                    highRiskFundText.append(String.format(
                            Locale.getDefault(),
                            "%1$s",
                            data.getFundName()
                    ));
                }
            }

            if (TextUtils.isEmpty(highRiskFundText)) {
                // The listener's return value is ignored here, and the run continues either way.
                callPositiveIntercept(0, manager, params);
                callNext(manager);
                return;
            }
            if (!allhandle) {
                params.put("isRiskConfirmHigh", "1");
                callPositiveIntercept(0, manager, params);
                callNext(manager);
                return;
            }

            SpannableStringBuilder builder = MultiSpanUtil.create(
                    highRiskFundText
            )
                    .append("（高）")
                    .setTextColorFromRes(R.color.color_black1)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.color_black2));
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            // The styled name list is inserted into the high-risk tips string resource, which
            // becomes the dialog body.
            String message = StringUtil.getString(R.string.fund_comb_hight_risk_tips, builder);
            showDialog(
                    "高风险提示",
                    message,
                    "放弃购买",
                    -1,
                    "仍然购买",
                    -1,
                    new OnDialogClickListener() {
                        @Override
                        public void onNegativeIntercept() {
                            // Declining records "0" and tells the listener, then leaves the run
                            // stopped without clearing the queue.
                            params.put("isRiskConfirmHigh", "0");
                            callNegativeIntercept(0, manager, params);
                        }

                        @Override
                        public void onPositiveIntercept() {

                            params.put("isRiskConfirmHigh", "1");
                            callPositiveIntercept(0, manager, params);
                            callNext(manager);
                        }
                    });
        }

    }

    /**
     * Warns before a single purchase when both the fund and the user are at the top risk levels.
     */
    public class FundHighRiskChecker extends Checker {
        String fundName;
        int fundRiskLevel;

        FundHighRiskChecker(String data, int risk) {
            this.fundName = data;
            this.fundRiskLevel = risk;
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            UserInfo info = UserInfoManager.get().getUserInfo();
            int userRiskLevel = info != null ? info.getFundRisk() : 0;
            // Both must be 5 or more: fund 5 with user 4 passes silently, and missing user info
            // counts as level 0.
            if (fundRiskLevel >= 5 && userRiskLevel >= 5) {
                showHighRiskDialog(manager);
            } else {
                callNext(manager);
            }
        }

        private void showHighRiskDialog(FundCheckManager manager) {
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            showDialog(
                    "高风险提示",
                    StringUtil.getString(R.string.fund_high_risk_tips, fundName),
                    "放弃购买",
                    -1,
                    "仍然购买",
                    -1,
                    new OnDialogClickListener() {
                        @Override
                        public void onNegativeIntercept() {
                            // Neither button consults the intercept listener. Cancelling ends the
                            // run, and confirming continues it.
                            manager.clearCheck();
                        }

                        @Override
                        public void onPositiveIntercept() {
                            callNext(manager);
                        }
                    });
        }
    }

    /**
     * Group variant of the high-risk warning that names each high-risk fund together with its
     * code. Users whose level is below 5 pass without a dialog.
     */
    public class FundCombHighRiskChecker extends Checker {
        List<? extends IFundGroupChecker> data;
        /**
         * Starts from "0" and takes the highest item risk, with later items winning ties. Null or
         * empty input keeps "0".
         */
        String maxRisk = "0";

        FundCombHighRiskChecker(List<? extends IFundGroupChecker> datas) {
            this.data = datas;
            if (datas != null && !ToolUtil.isListEmpty(datas)) {
                for (IFundGroupChecker data : datas) {
                    if (StringUtil.compareNumber(data.getRisk(), maxRisk) >= 0) {
                        maxRisk = data.getRisk();
                    }
                }
            }
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            // Null data fails the run through the OnCheckListener.
            if (data == null) {
                callError(manager, 0, "数据为空");
                return;
            }
            UserInfo info = UserInfoManager.get().getUserInfo();

            // Missing user info does not pass here, so those users fall through to the fund risk
            // test below.
            if (info != null && info.getFundRisk() < 5) {
                callNext(manager);
                return;
            }
            // Groups whose highest risk is not high pass without a dialog.
            if (!FundUtil.isHightRiskFund(maxRisk)) {
                callNext(manager);
                return;
            }
            if (ToolUtil.isListEmpty(data)) {
                callError(manager, 0, "基金组合为空");
                return;
            }
            StringBuilder highRiskFundText = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                IFundGroupChecker riskData = data.get(i);
                if (FundUtil.isHightRiskFund(riskData.getRisk())) {
                    if (i != 0) {
                        highRiskFundText.append("、");
                    }
                    highRiskFundText.append(String.format(
                            Locale.getDefault(),
                            "%1$s（代码：%2$s）",
                            riskData.getFundName(),
                            riskData.getFundCode()
                    ));
                }
            }
            if (TextUtils.isEmpty(highRiskFundText)) {
                callNext(manager);
                return;
            }
            // The name list is followed by "（高）", styled in one colour on a base colour, and then
            // inserted into the tips string.
            SpannableStringBuilder builder = MultiSpanUtil.create(
                    highRiskFundText
            )
                    .append("（高）")
                    .setTextColorFromRes(R.color.color_black1)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.color_black2));
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            String message = StringUtil.getString(R.string.fund_comb_hight_risk_tips, builder);
            showDialog(
                    "高风险提示",
                    message,
                    "放弃购买",
                    -1,
                    "仍然购买",
                    -1,
                    new OnDialogClickListener() {
                        // Declining only tells the listener and leaves the run stopped with its
                        // queue intact. Accepting tells the listener and continues regardless of
                        // its answer.
                        @Override
                        public void onNegativeIntercept() {
                            callNegativeIntercept(0, manager, null);
                        }

                        @Override
                        public void onPositiveIntercept() {
                            callPositiveIntercept(0, manager, null);
                            callNext(manager);
                        }
                    });
        }
    }

    /**
     * Group variant of the risk fit check without the high-risk step. The intercept listener
     * receives null instead of a parameter map.
     */
    public class FundCombRiskLevelChecker extends Checker {
        List<? extends IFundGroupChecker> mDatas;
        String maxRiskType;

        FundCombRiskLevelChecker(List<? extends IFundGroupChecker> datas) {
            mDatas = datas;
            String maxRisk = "0";
            if (!ToolUtil.isListEmpty(mDatas)) {
                for (IFundGroupChecker data : mDatas) {
                    if (StringUtil.compareNumber(data.getRisk(), maxRisk) >= 0) {
                        maxRisk = data.getRisk();
                    }
                }
            }
            maxRiskType = maxRisk;
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            if (ToolUtil.isListEmpty(mDatas)) {
                callNext(manager);
                return;
            }
            if (FundUtil.isRiskFit(maxRiskType)) {
                callNext(manager);
                return;
            }
            if (ToolUtil.isListEmpty(mDatas)) {
                callError(manager, 0, "基金组合为空");
                return;
            }
            //针对保守型的用户加强弹框提示
            UserInfo info = UserInfoManager.get().getUserInfo();
            if (info != null && info.getFundRisk() == 1) {
                showConservativeDialog(manager);
                return;
            }

            StringBuilder riskNotFitText = new StringBuilder();
            for (int i = 0; i < mDatas.size(); i++) {
                IFundGroupChecker data = mDatas.get(i);
                if (!FundUtil.isRiskFit(data.getRisk())) {
                    if (i != 0) {
                        riskNotFitText.append("、");
                    }
                    riskNotFitText.append(String.format(
                            Locale.getDefault(),
                            "%1$s（代码：%2$s）风险或服务等级为（%3$s）",
                            data.getFundName(),
                            data.getFundCode(),
                            FundUtil.getFundRiskLevelType(data.getRisk())
                    ));
                }
            }
            if (TextUtils.isEmpty(riskNotFitText)) {
                callNext(manager);
                return;
            }

            String userRiskText = UserInfoManager.get().getRiskLevelText();
            // Buying despite the mismatch tells the listener and continues regardless of its
            // answer. Choosing the risk test tells the listener, opens the test and ends the run.
            RiskNotFixDialogManager.show(getContext(), userRiskText, FundUtil.getFundRiskLevel(maxRiskType), new RiskNotFixDialogManager.OnClickListener() {
                @Override
                public void buy() {
                    callPositiveIntercept(0, manager, null);
                    callNext(manager);
                }

                @Override
                public void riskTest() {
                    callNegativeIntercept(0, manager, null);
                    ActivityLauncher.startToRiskTestActivity(getContext());
                    manager.clearCheck();
                }
            });
        }

        /**
         * Same notice as in the group checker above, and both buttons end the run.
         */
        private void showConservativeDialog(FundCheckManager manager) {
            SpannableStringBuilder builder = MultiSpanUtil.create(
                    R.string.fund_comb_risk_invalided,
                    UserInfoManager.get().getUserInfo().getRealName()
            )
                    .append("保守型")
                    .setTextColorFromRes(R.color.color_black1)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.color_black2));
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            showDialog("温馨提示",
                    builder,
                    "取消",
                    -1,
                    "确认",
                    -1,
                    new OnDialogClickListener() {
                        @Override
                        public void onNegativeIntercept() {
                            manager.clearCheck();
                        }

                        @Override
                        public void onPositiveIntercept() {
                            manager.clearCheck();
                        }
                    });
        }

    }

    /**
     * Checks that the user has done a risk test, with any level above 0 counting as done. Unlike
     * RiskTestChecker, neither button clears the queue, and the confirm button opens the test
     * whatever the listener returns.
     */
    public class RiskTestChecker2 extends Checker {

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            UserInfo info = UserInfoManager.get().getUserInfo();
            boolean hasRiskTest = info != null && info.getFundRisk() > 0;

            if (!hasRiskTest) {
                if (mContext == null) {
                    return;
                }
                if (mContext instanceof Activity &&
                        (((Activity) mContext).isDestroyed() ||
                        ((Activity) mContext).isFinishing())) {
                    return;
                }
                showDialog("温馨提示",
                        StringUtil.getString(R.string.have_not_risk_test),
                        "我再想想",
                        -1,
                        "立即进行",
                        -1,
                        new OnDialogClickListener() {
                            @Override
                            public void onNegativeIntercept() {
                                // Cancelling leaves the queue untouched, and only the listener
                                // hears about it.
                                callNegativeIntercept(0, manager, null);
                            }

                            @Override
                            public void onPositiveIntercept() {
                                // The positive intercept runs before the risk test opens.
                                callPositiveIntercept(0, manager, null);
                                ActivityLauncher.startToRiskTestActivity(getContext());
                            }
                        });
            } else {
                callNext(manager);
            }
        }
    }

    /**
     * Checks that the risk test has not expired by comparing dates as text.
     */
    class RiskTestOutDateChecker2 extends Checker {

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            UserInfo userInfo = UserInfoManager.get().getUserInfo();
            // Compares today, formatted as yyyy-MM-dd, with the stored end time as strings.
            // Zero-padded fields make text order match date order (month "09" sorts before "10"),
            // but only if the stored end time uses the same pattern. An end time equal to today
            // still counts as effective, and a missing end time or missing user info counts as
            // expired. The fixed locale keeps the formatted text independent of the device
            // setting.
            boolean isEffective = (userInfo != null) && (!TextUtils.isEmpty(userInfo.getRiskEndTime())) &&
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                            .format(new Date())
                            .compareTo(userInfo.getRiskEndTime()) <= 0;

            if (!isEffective) {
                if (mContext == null) {
                    return;
                }
                if (mContext instanceof Activity &&
                        (((Activity) mContext).isDestroyed() ||
                        ((Activity) mContext).isFinishing())) {
                    return;
                }
                showDialog("",
                        StringUtil.getString(R.string.risk_out_of_date),
                        "下次再做",
                        -1,
                        "重新测评",
                        -1,
                        new OnDialogClickListener() {
                            @Override
                            public void onNegativeIntercept() {
                                callNegativeIntercept(0, manager, null);
                            }

                            @Override
                            public void onPositiveIntercept() {
                                // The positive intercept runs before the test opens.
                                callPositiveIntercept(0, manager, null);
                                ActivityLauncher.startToRiskTestActivity(getContext());
                            }
                        });
            } else {
                callNext(manager);
            }
        }
    }

    /**
     * Opens the login screen when the user is not logged in, which stops the run. Otherwise it
     * continues.
     */
    class LoginChecker extends Checker {

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            if (!UserInfoManager.get().isLogin()) {
                ActivityLauncher.startToLoginActivity(getContext());
            } else {
                callNext(manager);
            }
        }
    }

    /**
     * Checks that the fund account is open, using the cached static status and, when allowed, a
     * fresh request.
     */
    class FundOpenChecker extends Checker {
        boolean waitForNet = false;

        FundOpenChecker setWaitForNet(boolean waitForNet) {
            this.waitForNet = waitForNet;
            return this;
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            // The cache is checked first. A request is made only when waitForNet is set and the
            // cache is stale. Every other case shows the open-fund dialog, including a fresh cache
            // that says not open.
            if (isFundOpen()) {
                callNext(manager);
            } else if (waitForNet && needRefreshFromNetwork) {
                PYLoadingDialog dialog = PYLoadingDialog.create(getContext());
                // The loading dialog can be cancelled, but cancelling only dismisses it. The
                // request keeps running and its callbacks still act on the run.
                dialog.setCanCancel(true);
                dialog.show();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                pullFromNet(new FundCheckStateHttpCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        dialog.dismiss();
                        // The unboxed result decides between the open-fund dialog and the next
                        // checker.
                        if (!data) {
                            show(manager);
                        } else {
                            callNext(manager);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dialog.dismiss();
                        // A failed status request fails the run and clears the queue. For code -2
                        // without interceptLogin, pullFromNet opens the login screen instead and
                        // never reaches this callback.
                        callError(manager, code, msg);
                        clearCheck();
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
            } else {
                show(manager);
            }
        }

        /**
         * The dialog has only a title, because the empty message hides the body text. Cancelling
         * ends the run. Confirming opens PYNormalActivity with 265 unless the listener takes over,
         * and does not continue the run.
         */
        void show(FundCheckManager manager) {
            showDialog(
                    StringUtil.getString(R.string.fund_open),
                    "",
                    "取消",
                    -1,
                    "确定",
                    -1,
                    new OnDialogClickListener() {
                        @Override
                        public void onNegativeIntercept() {
                            manager.clearCheck();
                        }

                        @Override
                        public void onPositiveIntercept() {
                            if (callPositiveIntercept(0, manager, null)) {
                                return;
                            }
                            PYNormalActivity.start(getContext(), 265);
                        }
                    });
        }
    }

    /**
     * Checks that a risk test has been done, meaning a level above 0. Cancelling ends the run.
     * Confirming lets the listener take over or else opens the risk test, and the run is not
     * continued from here.
     */
    class RiskTestChecker extends Checker {

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            UserInfo info = UserInfoManager.get().getUserInfo();
            boolean hasRiskTest = info != null && info.getFundRisk() > 0;

            if (!hasRiskTest) {
                if (mContext == null) {
                    return;
                }
                if (mContext instanceof Activity &&
                        (((Activity) mContext).isDestroyed() ||
                        ((Activity) mContext).isFinishing())) {
                    return;
                }
                showDialog(
                        "温馨提示",
                        getContext().getResources().getString(R.string.have_not_risk_test),
                        "我再想想",
                        -1,
                        "立即测评",
                        -1,
                        new OnDialogClickListener() {
                            @Override
                            public void onNegativeIntercept() {
                                manager.clearCheck();
                            }

                            @Override
                            public void onPositiveIntercept() {
                                if (callPositiveIntercept(0, manager, null)) {
                                    return;
                                }
                                ActivityLauncher.startToRiskTestActivity(getContext());
                            }
                        }
                );
            } else {
                callNext(manager);
            }
        }
    }

    /**
     * Uses the same expiry test as RiskTestOutDateChecker2, but cancelling ends the run and
     * confirming opens the risk test without asking the listener.
     */
    class RiskTestOutDateChecker extends Checker {

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            UserInfo userInfo = UserInfoManager.get().getUserInfo();
            boolean isEffective = (userInfo != null) && (!TextUtils.isEmpty(userInfo.getRiskEndTime())) &&
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).compareTo(userInfo.getRiskEndTime()) <= 0;

            if (!isEffective) {
                if (mContext == null) {
                    return;
                }
                if (mContext instanceof Activity &&
                        (((Activity) mContext).isDestroyed() ||
                        ((Activity) mContext).isFinishing())) {
                    return;
                }
                showDialog(
                        "",
                        StringUtil.getString(R.string.risk_out_of_date),
                        "取消",
                        -1,
                        "确定",
                        -1,
                        new OnDialogClickListener() {
                            @Override
                            public void onNegativeIntercept() {
                                manager.clearCheck();
                            }

                            @Override
                            public void onPositiveIntercept() {
                                ActivityLauncher.startToRiskTestActivity(getContext());
                            }
                        });
            } else {
                callNext(manager);
            }
        }
    }

    /**
     * Asks the server for the user's fund identity flag. A value of "0" shows the prompt to
     * complete personal information, and any other value or a null result continues the run.
     */
    class UserInfoUpdateChecker extends Checker {

        @Override
        public void onHandleCheck(FundCheckManager manager) {
            // The user info is read once before the request, so the dialog uses the name as it was
            // when the check started, or a generic word when none is cached.
            UserInfo info = UserInfoManager.get().getUserInfo();
            Request request = RequestManager.get().getFundUserTypeRequest(new OnHttpResultHandler<FundUserTypeInfo>() {
                @Override
                public void onSuccess(FundUserTypeInfo data) {
                    if (data != null && TextUtils.equals(data.getIDENTIFY_FLAG(), "0")) {
                        String userName = info != null ? info.getRealName() : "用户";
                        showDialog(
                                "温馨提示",
                                StringUtil.getString(R.string.compelete_user_info_tips, userName),
                                "关闭",
                                -1,
                                "完善我的信息",
                                -1,
                                new OnDialogClickListener() {
                                    @Override
                                    public void onNegativeIntercept() {
                                        manager.clearCheck();
                                    }

                                    @Override
                                    public void onPositiveIntercept() {
                                        if (callPositiveIntercept(0, manager, null)) {
                                            return;
                                        }
                                        ActivityLauncher.startToFundUserInfoActivity(getContext(), 16, null);
                                        // After opening the user info screen, the run ends.
                                        clearCheck();
                                    }
                                });
                    } else {
                        callNext(manager);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // A failed request fails the run and empties the queue.
                    callError(manager, code, msg);
                    clearCheck();
                }

                @Override
                public void onFinish() {

                }

            });
            // Added to the Volley queue without the tag that the fund status requests use.
            VolleyManager.INSTANCE.addToRequestQueue(request);
        }
    }

    /**
     * Compares the user's and the fund's numeric risk levels as given at construction, rather than
     * reading them again when the check runs.
     */
    class RiskLevelChecker extends Checker<Boolean> {
        int userRiskLevel;
        int fundRiskLevel;

        RiskLevelChecker(int userRiskLevel, int fundRiskLevel) {
            this.userRiskLevel = userRiskLevel;
            this.fundRiskLevel = fundRiskLevel;
        }

        @Override
        public void onHandleCheck(FundCheckManager manager) {

            int priceRiskLevel = userRiskLevel;//客户风险等级

            // User 3 with fund 3 passes. User 1 with fund 2 gets the conservative notice. User 2
            // with fund 4, or user 0 (no cached info in defaultFundCheck) with fund 3, gets the
            // mismatch dialog.
            if (priceRiskLevel >= fundRiskLevel) {//客户风险等级大于等于基金风险等级
                callNext(manager);
                return;
            }

            if (priceRiskLevel == 1 && fundRiskLevel > 1) {//客户风险等级为保守型，基金风险等级为不是低风险则展示提示弹框（点击确认仅关闭弹框，不能做其他操作）
                showConservativeDialog(manager);
                return;
            }

            // This formatted warning is only tested for emptiness, and an empty result fails the
            // run. The dialog below builds its own text from the current user's level.
            String fundRiskText = StringUtil.getString(
                    R.string.risk_not_fit_warn_content,
                    FundUtil.getFundRiskLevelType(String.valueOf(fundRiskLevel)),
                    UserInfoManager.getRiskLevelText(userRiskLevel));

            if (TextUtil.isEmptyWithNull(fundRiskText)) {
                callError(manager, 0, "无法获取字符串");
                return;
            }

            String userRiskText = UserInfoManager.get().getRiskLevelText();
            // In both buttons, a listener returning true takes over. Otherwise buying continues
            // the run, and the risk-test option opens the test without clearing the queue.
            RiskNotFixDialogManager.show(getContext(), userRiskText, FundUtil.getFundRiskLevel(String.valueOf(fundRiskLevel)), new RiskNotFixDialogManager.OnClickListener() {
                @Override
                public void buy() {
                    if (callPositiveIntercept(0, manager, null)) {
                        return;
                    }
                    callNext(manager);
                }

                @Override
                public void riskTest() {
                    if (callNegativeIntercept(0, manager, null)) {
                        return;
                    }
                    ActivityLauncher.startToRiskTestActivity(getContext());
                }
            });
        }

        /**
         * Puts the fund's level text into the notice and reads the user's real name without a null
         * check, so it depends on user info being cached. Both buttons end the run.
         */
        private void showConservativeDialog(FundCheckManager manager) {
            SpannableStringBuilder builder = MultiSpanUtil.create(
                    R.string.fund_risk_invalided,
                    UserInfoManager.get().getUserInfo().getRealName(),
                    FundUtil.getFundRiskLevelType(String.valueOf(fundRiskLevel))
            )
                    .append("保守型")
                    .setTextColorFromRes(R.color.color_black1)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.color_black2));
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Activity &&
                    (((Activity) mContext).isDestroyed() ||
                    ((Activity) mContext).isFinishing())) {
                return;
            }
            showDialog("温馨提示",
                    builder,
                    "取消",
                    -1,
                    "确认",
                    -1,
                    new OnDialogClickListener() {
                        @Override
                        public void onNegativeIntercept() {
                            manager.clearCheck();
                        }

                        @Override
                        public void onPositiveIntercept() {
                            manager.clearCheck();
                        }
                    });
        }

    }
}
