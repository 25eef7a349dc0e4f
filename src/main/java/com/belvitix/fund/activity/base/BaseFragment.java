/*
 * Base class for screen fragments: it inflates and caches one root view, wires the title bar and
 * empty view, and defers the first network load. It turns Android lifecycle callbacks into a
 * BehaviorSubject of FragmentEvent values, so Rx streams built with bindUntilEvent or
 * normalNetworkTrans stop at a chosen lifecycle point. Visibility changes from setUserVisibleHint,
 * onHiddenChanged, onResume, onCreateView and onStop all go through handleShow and handleHide,
 * whose two flags make onShow and onHide take turns. Requests, loading dialogs and HTTP errors are
 * passed to a BaseFragmentHelper that exists only from onAttach until onDestroy.
 */
package com.belvitix.fund.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainActivity;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.account.PYTradePwdEditActivity;
import com.belvitix.fund.tpns.PYPushMessage;
import com.belvitix.fund.eventbus.CloseFragmentEvent;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.HandleServerApiErrorAction;
import com.belvitix.fund.net.http.retrofit.LoadingDialogHandler;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.belvitix.fund.widget.popup.PopupServerDevTool;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.ObserverAdapter;
import com.belvitix.lib.interfaces.IPermission;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.net.base.OnBaseResponseListener;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.lib.net.retrofit.LifecycleTransformer;
import com.belvitix.fund.net.retrofit.RxLifecycle;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.PYEmptyView;
import com.belvitix.ui.widget.PYTitleBarView;
import com.belvitix.ui.widget.StatusBarViewPlaceHolder;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements IPermission, PYTitleBarView.OnTitlebarClickCallback {
    /**
     * Runtime simple class name, so each subclass gets its own value. It is also the default tag
     * for addRequest.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private Unbinder mUnbinder;
    private boolean isInflated;
    /**
     * Created in onAttach and set to null in onDestroy. Every helper-backed method checks it for
     * null, so outside that window those methods do nothing or return false.
     */
    protected BaseFragmentHelper mHelper;
    private PermissionHelper mPermissionHelper;
    private LoadingDialogHandler mLoadingDialogHandler;

    /** 请把title 和 空白页面初始化放入 initViews() 之前，方便调用使用 */
    //#######################
    protected View rootView;
    private StatusBarViewPlaceHolder mStatusBarHolder;
    private PYTitleBarView mTitleBarView;
    private PYEmptyView mEmptyView;
    //#######################

    protected AtomicBoolean showLock = new AtomicBoolean(false);
    private AtomicBoolean hideLock = new AtomicBoolean(false);
    /**
     * Set when the view is created and on each hide. It is written in this class but never read
     * here.
     */
    private long lastShowingTime;

    /**
     * Each lifecycle callback below pushes its event here. A BehaviorSubject replays the latest
     * event to new subscribers, so a stream bound late still sees where the fragment is.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    public final <T> ObservableTransformer<T, T> normalNetworkTrans() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                    .doOnNext(new HandleServerApiErrorAction<T>())
                    .compose(RxHelper.<T>io_main())
                    .compose(BaseFragment.this.<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    /**
     * Runs onShow only after a hide or on the first call. Trace: onCreateView calls handleShow
     * (show=true, hide=false, onShow runs). A visible onResume then finds show already true and
     * returns. onStop calls handleHide (hide=true, onHide runs, show=false).
     */
    public final void handleShow() {
        if (showLock.get()) {
            return;
        }
        // Clearing hideLock after onShow lets the next handleHide run again.
        showLock.compareAndSet(false, true);
        onShow();
        hideLock.compareAndSet(true, false);
    }

    /**
     * Mirror of handleShow: runs onHide once, records the time, then clears showLock so a later
     * handleShow can call onShow again.
     */
    public final void handleHide() {
        if (hideLock.get()) {
            return;
        }
        hideLock.compareAndSet(false, true);
        onHide();
        lastShowingTime = System.currentTimeMillis();
        showLock.compareAndSet(true, false);
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        // Arguments are dispatched on every attach, before the helpers exist. Overrides of
        // onGetArguments and onNoArguments must therefore not use mHelper-backed methods.
        if (getArguments() != null) {
            onGetArguments(getArguments());
        } else {
            onNoArguments();
        }
        // 在onAttach 之前调用 getLifecycleContext() 导致空指针崩溃，目前认为 mHelper 还是得在 onAttach 之后初始化的安全
        if (mHelper == null) {
            mHelper = new BaseFragmentHelper(this);
        }
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
        }
    }

    /** The host activity, null before attach and after detach. */
    public final androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Created lazily and only after attach. Before onAttach sets mContext this returns null, so
     * callers must handle a null result.
     */
    protected LoadingDialogHandler getLoadingDialogHandler() {
        if (mLoadingDialogHandler == null && mContext != null) {
            mLoadingDialogHandler = new LoadingDialogHandler(getContext(), PYLoadingDialog.create(mContext));
        }
        return mLoadingDialogHandler;
    }

    // region Eventbus
    @Subscribe
    public void onEvent(CloseFragmentEvent event) {
        // The event is checked against this fragment's class.
        if (event.contain(getClass())) {
            LogHelper.trace(16, "收到关闭Fragment的event >>> 关闭【" + getClass().getSimpleName() + "】");
            back();
        }
    }
    // endregion

    protected boolean isShowing() {
        // True between a handleShow and the next handleHide.
        return showLock != null && showLock.get();
    }

    // region 推送消息处理
    private void onHandlePushMessageInternal(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = ((Activity) context).getIntent();
        if (intent == null || !intent.hasExtra("pushKey")) {
            return;
        }
        // 限制消息只在一个 Fragment 中处理一次
        boolean hasFragmentHandled = intent.getBooleanExtra("hasFragmentHandled", true);
        if (hasFragmentHandled) {
            LogHelper.trace(TAG, "Fragment has handled push.");
            return;
        }
        PYPushMessage pushMessage = (PYPushMessage) intent.getSerializableExtra("pushKey");
        if (pushMessage != null) {
            boolean handle = onHandlePushMessage(pushMessage);
            if (handle) {
                intent.putExtra("hasFragmentHandled", true);
            }
        }
    }

    /** 推送消息处理，返回 true 表示已处理 */
    protected boolean onHandlePushMessage(PYPushMessage pushMessage) {
        // Subclasses return true once they have consumed the message. The default false leaves it
        // for other fragments.
        return false;
    }
    // endregion

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        LogHelper.trace(17, "openFrag","当前打开fragment： " + LogHelper.wrapLocation(getClass(), 1) + "   pageName： " + getPageName() + "   TAG  >>>  "+TAG);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view destruction, so inflation, ButterKnife binding, title
        // setup, initViews and the deferred load run only on first creation. A recreated view
        // reuses the same root and keeps its state.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, rootView);
            // Must run before initViews so subclasses can already use the title bar and empty view
            // there.
            initTitleBarAndEmptyView(rootView); // 先统一初始化 标题、空白界面
            initViews();
            // loadNetData is called once, 300 ms later on the main thread. Because it is bound to
            // DESTROY_VIEW, the load is skipped if the view is destroyed before the timer fires.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ObserverAdapter<Long>() {
                    @Override
                    public void onNext(Long value) {
                        loadNetData();
                    }
                });
        }
        beforeReturenRootView();
        isInflated = true;
        lastShowingTime = System.currentTimeMillis();
        // A fresh or reused view counts as shown right away. A later visible onResume is then a
        // no-op through showLock.
        handleShow();
        return UIHelper.cleanView(rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shown only when a view already exists and the hint says visible. Any other case,
        // including a visible hint before inflation, counts as a hide. onFragmentVisible receives
        // that combined value.
        boolean result = rootView != null && isVisibleToUser;
        Log.d("showadjust", "setUserVisibleHint: ");
        if (result) {
            handleShow();
        } else {
            handleHide();
        }
        onFragmentVisible(result);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are sent to the helper that issued the request. It is created lazily here in
        // case a result arrives before onAttach has built it.
        getPermissionHelper().handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public PermissionHelper getPermissionHelper() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
        }
        return mPermissionHelper;
    }

    protected void requestPermission(OnPermissionGrantListener onPermissionGrantListener, PermissionHelper.Permission... permissions) {
        getPermissionHelper().requestPermission(onPermissionGrantListener, permissions);
    }

    /**
     * Each of the three views is optional. Layouts without a view with that id leave the field
     * null, and the title setters below then do nothing.
     */
    private void initTitleBarAndEmptyView(View parentView) {
        if (parentView == null) {
            return;
        }
        mTitleBarView = parentView.findViewById(R.id.title_bar_view);
        mEmptyView = parentView.findViewById(R.id.py_empty_view);
        mStatusBarHolder = parentView.findViewById(R.id.py_statusbar_placeholder);

        if (mTitleBarView != null) {
            mTitleBarView.setTitlebarClickCallback(this);
            // 仅在 CONFIG_SERVER 为 true 时显示测试标志
            mTitleBarView.setTestMarkVisibility(BuildConfig.CONFIG_SERVER ? View.VISIBLE : View.GONE);
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // isVisible requires an attached, non-hidden fragment with a view in a window. A resumed
        // fragment that is hidden or has no view stays in its current show or hide state.
        if (this.isVisible()) {
            Log.d("showadjust", "onResume: ");
            handleShow();
        }
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        if (mHelper != null) {
            mHelper.handleResume();
        }
        // Runs on every resume, so a push intent that arrives while the fragment is alive is
        // picked up on the next resume.
        onHandlePushMessageInternal(getContext());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("showadjust", "onHiddenChanged: ");
        // Before inflation the hidden state is only tracked, and no show or hide callback fires.
        if (rootView != null) {
            if (hidden) {
                handleHide();
            } else {
                handleShow();
            }
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        if (mHelper != null) {
            mHelper.handlePause();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    protected boolean isFragmentDetach() {
        // True before attach, after onDestroy, or when the helper itself reports the fragment as
        // dead. Callbacks use it to drop late results.
        return mHelper == null || mHelper.isFragmentDeath();
    }

    /**
     * Tag defaults to TAG and loading defaults to false. Every overload ends in the helper and is
     * silently dropped when no helper exists.
     */
    protected void addRequest(Request<?> request, boolean createLoading) {
        addRequest(request, TAG, createLoading);
    }

    private void addRequest(Request<?> request, String tag) {
        addRequest(request, tag, false);
    }

    protected void addRequest(Request<?> request) {
        addRequest(request, TAG);
    }

    private void addRequest(Request<?> request, String tag, boolean createLoading) {
        if (mHelper != null) {
            mHelper.addRequest(request, tag, createLoading);
        }
    }

    /**
     * Cancels through the helper. The tag overload below targets one tag, for example TAG for
     * requests added without an explicit tag.
     */
    protected void cancelRequest() {
        if (mHelper != null) {
            mHelper.cancelRequest();
        }
    }

    protected void cancelRequest(String tag) {
        if (mHelper != null) {
            mHelper.cancelRequest(tag);
        }
    }

    /**
     * Shows a toast by default. Returns false when there is no helper, otherwise whatever the
     * helper reports.
     */
    protected boolean onHttpError(int code, String error) {
        return onHttpError(code, error, true);
    }

    protected boolean onHttpError(int code, String error, boolean showToast) {
        if (mHelper != null) {
            return mHelper.handleHttpError(code, error, showToast);
        }
        return false;
    }

    /**
     * Searches only the cached root view. It returns null before inflation or for View.NO_ID
     * rather than throwing.
     */
    protected final <T extends View> T findViewById(int id) {
        if (rootView == null || id == View.NO_ID) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public void onLoginOut() {
        // Leaves the current screen by pressing back on the host, unless there is no host or the
        // host is MainActivity, which stays open.
        if (getLifecycleActivity() == null || getLifecycleActivity() instanceof MainActivity) {
            return;
        }
        getLifecycleActivity().onBackPressed();
    }

    @CallSuper
    protected String getPageName() {
        // 默认类名，覆写可定制
        return getClass().getSimpleName();
    }

    /**
     * Closes the keyboard first. It then pops this fragment manager's back stack when it holds
     * entries; when it holds none, the whole host activity finishes. Example: a fragment added
     * with addToBackStack gives a count of 1, so it is popped and the activity stays.
     */
    protected void back() {
        KeyBoardUtil.close(getLifecycleActivity());
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getLifecycleActivity().finish();
        }
    }

    @CallSuper
    protected void finishActivity() {
        KeyBoardUtil.close(getLifecycleActivity());
        getLifecycleActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        // Hide runs before STOP is emitted, so onHide fires while streams bound to STOP are still
        // live.
        handleHide();
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Clearing the helper here makes isFragmentDetach true and turns helper-backed calls into
        // no-ops for late callbacks. ButterKnife bindings are released, but rootView itself is not
        // cleared.
        if (mHelper != null) {
            mHelper.handleDestroy();
            mHelper = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        isInflated = false;
    }

    protected void showTradePwdErrorDlg(String errorMsg) {
        // Two-button dialog. The positive button opens PYTradePwdEditActivity with extra type 2,
        // and the negative button only closes the dialog.
        PYAlertDialog.create(getLifecycleActivity(), null,
            errorMsg, 18, new SimpleDialogButtonClickListener() {
                @Override
                public boolean onPositiveClicked() {
                    startActivity(new Intent(getLifecycleActivity(), PYTradePwdEditActivity.class)
                        .putExtra("type", 2));
                    return true;
                }
            }).setPositiveText(R.string.forgot_password).setNegativeText(R.string.input_again).show();
    }

    protected void dismissLoadingDlg() {
        if (mHelper != null) {
            mHelper.dismissLoadingDlg();
        }
    }

    /**
     * Passing a null request, as SimpleResponseListener does, shows a dialog not tied to any
     * request.
     */
    protected void showLoadingDlg(Request<?> request, boolean canceledOnOutside) {
        if (mHelper != null) {
            mHelper.checkAndCreateLoadingDialog(request, canceledOnOutside);
        }
    }

    @CallSuper
    @Override
    public void onTitleLeftClick() {
        back();
    }

    @Override
    public boolean onTitleLongClick() {
        // The server dev-tool popup appears only in builds with CONFIG_SERVER. The method returns
        // false in every build.
        if (BuildConfig.CONFIG_SERVER) {
            PopupServerDevTool popup = new PopupServerDevTool(getLifecycleActivity());
            popup.showPopupWindow();
        }
        return false;
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onTitleDoubleClick() {

    }

    protected void setTitleMode(int mode) {
        if (mTitleBarView != null) {
            mTitleBarView.setMode(mode);
        }
    }

    protected void setTitleText(int resId){
        if (mTitleBarView != null) {
            mTitleBarView.setTitleText(resId);
        }
    }

    protected void setTitleText(String text) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleText(text);
        }
    }

    // 扩展设置标题及字号的方法
    public void setTitle(CharSequence title, int size) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleText(title);
            mTitleBarView.setTitleTextSize(size);
        }
    }

    // 扩展设置副标题及字号的方法
    public void setSubTitle(String content, int size) {
        if (mTitleBarView != null) {
            mTitleBarView.setSubTitleText(content, size);
        }
    }

    // <editor-fold desc="供子类 Fragment 使用">
    protected PYTitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    /**
     * Example: an empty or null-like list, as judged by ToolUtil.isListEmpty, shows alternateView
     * and hides the other view. A non-empty list does the opposite. Either view may be passed for
     * whichever role the layout needs.
     */
    protected void handleEmptyView(View useToFixPaddingBottomView, List<?> data, View alternateView) {
        // 数据为空时显示 alternateView，否则显示 useToFixPaddingBottomView
        boolean visible = ToolUtil.isListEmpty(data);
        ViewUtil.setViewsVisible(visible ? View.VISIBLE : View.GONE, alternateView);
        ViewUtil.setViewsVisible(visible ? View.GONE : View.VISIBLE, useToFixPaddingBottomView);
    }
    // </editor-fold>

    // <editor-fold desc=" -------供子类 Fragment 实现------- ">

    protected abstract int getLayoutId();

    protected abstract void initViews();

    private void beforeReturenRootView() {
    }

    /**
     * Called once per root view, 300 ms after first inflation, on the main thread.
     */
    protected abstract void loadNetData();

    public CharSequence getTitle() {
        return "";
    }

    /**
     * Called from onAttach when arguments are set. onNoArguments covers the null case, so exactly
     * one of the two runs per attach.
     */
    protected void onGetArguments(Bundle arguments) {
    }

    protected void onNoArguments() {
    }

    public void onLoginSuccess(UserInfo userInfo) {
    }

    public void onLoginSuccessSticky(UserInfo userInfo) {
    }

    public void onLoginFailed() {
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onFragmentVisible(boolean visible) {
    }
    // </editor-fold>

    // <editor-fold desc="内部类，用于对 OnHttpResultListener 使用简易替换">

    /**
     * 不需要轻提示的网络请求回调
     */
    public abstract class NoToastResponseListenerProxy<T> implements OnHttpResultHandler<T> {

        /**
         * Errors are dropped once the fragment is detached. Otherwise they go to the helper with
         * toasts off. Code -2 also writes a session-timeout trace naming this fragment.
         */
        @Override
        @CallSuper
        public void onError(int code, String error) {
            if (isFragmentDetach()) {
                return;
            }
            onHttpError(code, error, false);
            if (code == -2) {
                LogHelper.trace(19, "class = " + BaseFragment.this.getClass().getSimpleName()
                    + "\nSession Timeout，跳转登录页面");
            }
        }

        @Override
        @CallSuper
        public void onFinish() {
            // Dismisses the loading dialog on finish regardless of success or error.
            if (mHelper != null) {
                mHelper.dismissLoadingDlg();
            }
        }

        @Override
        public void onSuccess(T response) {
        }
    }

    /**
     * 出错时带轻提示的网络请求回调
     */
    public abstract class SimpleResponseListenerProxy<T> implements OnHttpResultHandler<T> {

        /**
         * Unlike the no-toast variant, errors are handled even after detach; onHttpError then
         * returns false with no helper. Toasts are on by default.
         */
        @Override
        @CallSuper
        public void onError(int code, String error) {
            onHttpError(code, error);
            if (code == -2) {
                LogHelper.trace(19, "class = " + BaseFragment.this.getClass().getSimpleName()
                    + "\nSession Timeout，跳转登录页面");
            }
        }

        @Override
        public void onFinish() {
            if (mHelper != null) {
                mHelper.dismissLoadingDlg();
            }
        }
    }

    /**
     * OnBaseResponseListener 的简易实现
     */
    public abstract class SimpleResponseListener<T> implements OnBaseResponseListener<T> {

        /**
         * Shows a request-independent loading dialog, cancelable from outside, only when the
         * response asks for one. onFinish dismisses it.
         */
        @CallSuper
        @Override
        public void onStart(Request request, BaseResponse<T> response) {
            if (response.isShowDialog()) {
                showLoadingDlg(null, true);
            }
        }

        @CallSuper
        @Override
        public void onError(Request request, BaseResponse<T> response, int code, String error) {
            // The toast choice comes from the response. Code -2 also logs the request class and
            // URL.
            onHttpError(code, error, response.isShowToast());
            if (code == -2) {
                LogHelper.trace(19, "class = " + BaseFragment.this.getClass().getSimpleName()
                    + "\nrequest = " + request.getClass().getSimpleName() + "\nurl = " + request.getUrl()
                    + "\nSession Timeout，跳转登录页面");
            }
        }

        @Override
        public void onFinish(Request request, BaseResponse<T> response) {
            dismissLoadingDlg();
        }
    }
    // </editor-fold>
}
