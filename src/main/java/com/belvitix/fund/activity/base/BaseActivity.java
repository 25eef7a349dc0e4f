/*
 * Provides the common base for the app's screens on top of PYBaseActivity. Each lifecycle callback
 * publishes its ActivityEvent into a BehaviorSubject, and normalNetworkTrans and bindUntilEvent
 * use that subject to end Rx streams at a chosen event. The same callbacks drive
 * BaseActivityHelper for page tracking, request cancelling and cleanup. The helper is created in
 * onSuperCreate and dropped in onDestroy, so every helper-backed method checks it for null and
 * does nothing after destroy. The class also holds the Volley request shortcuts, closing by event,
 * a fragment container switcher, title bar fading and two listener adapters with default error
 * handling.
 */
package com.belvitix.fund.activity.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.R;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.HandleServerApiErrorAction;
import com.belvitix.fund.net.http.retrofit.LoadingDialogHandler;
import com.belvitix.fund.net.retrofit.ActivityEvent;
import com.belvitix.fund.net.retrofit.RxLifecycle;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.belvitix.fund.widget.popup.PopupServerDevTool;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.net.base.OnBaseResponseListener;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.retrofit.LifecycleTransformer;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.PYTitleBarView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens (the activity twin of BaseFragment): binds ButterKnife views, keeps
 * the Volley requests and the loading dialog through BaseActivityHelper, passes login and logout
 * to onLoginSuccess / onLoginOut, and offers lifecycle-bound network transformers.
 */
public abstract class BaseActivity extends PYBaseActivity {
    /**
     * Null before onSuperCreate and after onDestroy.
     */
    protected BaseActivityHelper mHelper;
    private Unbinder mUnbinder;
    /**
     * Created lazily by getLoadingDialogHandler; it is separate from the loading dialog the helper
     * owns.
     */
    private LoadingDialogHandler mLoadingDialogHandler;
    /**
     * BaseActivityHelper reads this flag through isAutoCheckRisk on each login event.
     */
    private boolean autoCheckRisk = true;

    /**
     * Replays the latest lifecycle event to each new subscriber; bindUntilEvent ends a stream when
     * the given event is emitted.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Checks server errors upstream, moves results to the main thread and ends the stream at
     * DESTROY.
     */
    @NonNull
    public final <T> ObservableTransformer<T, T> normalNetworkTrans() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The server error check is applied before the io_main thread switch, and the
                // lifecycle binding is applied last.
                return upstream
                    .doOnNext(new HandleServerApiErrorAction<T>())
                    .compose(RxHelper.<T>io_main())
                    .compose(BaseActivity.this.<T>bindUntilEvent(ActivityEvent.DESTROY));
            }
        };
    }

    @Override
    protected void onSuperCreate(Bundle savedInstanceState) {
        super.onSuperCreate(savedInstanceState);
        // Emitted after super, so subscribers bound to CREATE see it only once the base setup has
        // run.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        if (mHelper == null) {
            mHelper = new BaseActivityHelper(this);
        }
    }

    @CallSuper
    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        // Bound after the base class has bound the root view; mUnbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        if (getTitleBarView() != null) {
            // 仅在 CONFIG_SERVER 为 true 时显示测试标志
            getTitleBarView().setTestMarkVisibility(BuildConfig.CONFIG_SERVER ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        if (mHelper != null) {
            mHelper.handleResume();
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        if (mHelper != null) {
            mHelper.handlePause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // DESTROY is emitted first, so streams bound through normalNetworkTrans stop before the
        // helper and the views are torn down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Unregisters every subscriber method of this screen, including the close event and any a
        // subclass registered.
        EventBusUtil.unregister(this);
        if (mHelper != null) {
            mHelper.handleDestroy();
            // Setting the helper to null turns every later helper-backed call into a no-op.
            mHelper = null;
        }
        if (mLoadingDialogHandler != null) {
            // Message 2 dismisses the loading dialog.
            mLoadingDialogHandler.sendEmptyMessage(2);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /** This screen itself, typed so callers can use it as an Activity. */
    @Override
    public BaseActivity getContext() {
        return this;
    }

    public LoadingDialogHandler getLoadingDialogHandler() {
        if (mLoadingDialogHandler == null) {
            mLoadingDialogHandler = new LoadingDialogHandler(this, PYLoadingDialog.create(this));
        }
        return mLoadingDialogHandler;
    }

    /**
     * Reads the option handed over in the "activityOption" extra; null when it is missing or of
     * another class.
     */
    public <T> T getActivityOption(Class<T> clazz) {
        Intent intent = getIntent();
        if (intent == null || clazz == null) {
            return null;
        }
        Serializable option = intent.getSerializableExtra("activityOption");
        // isInstance is false for null, so a missing extra also ends in the null return below.
        if (clazz.isInstance(option)) {
            return clazz.cast(option);
        }
        return null;
    }

    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    // region 登录状态
    public abstract void onLoginSuccess(UserInfo userInfo);

    public abstract void onLoginOut();

    /**
     * Turns off the risk check run after login for this screen; call it before onSuperCreate
     * reaches BaseActivity.
     */
    protected void disableAutoCheckRisk() {
        autoCheckRisk = false;
    }

    boolean isAutoCheckRisk() {
        return autoCheckRisk;
    }
    // endregion

    // region 网络请求
    protected void addRequest(Request<?> request) {
        addRequest(request, false);
    }

    protected void addRequest(Request<?> request, boolean createLoading) {
        if (mHelper != null && request != null) {
            // TAG comes from PYBaseActivity and is shared by every request of this screen, so
            // cancelRequest cancels them all together.
            mHelper.addRequest(request, TAG, createLoading);
        }
    }

    protected void cancelRequest() {
        if (mHelper != null) {
            mHelper.cancelRequest();
        }
    }

    /**
     * Shows a toast by default.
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

    protected void showLoadingDlg(Request<?> request, boolean isShow) {
        if (mHelper != null) {
            mHelper.checkAndCreateLoadingDialog(request, isShow);
        }
    }

    protected void dismissLoadingDlg() {
        if (mHelper != null) {
            mHelper.dismissLoadingDialog();
        }
    }
    // endregion

    // region 关闭页面事件
    /**
     * Registers this screen for CloseActivityEvent, so callCloseEvent from another screen can
     * finish it.
     */
    protected void bindCloseEvent() {
        EventBusUtil.register(this);
    }

    protected void callCloseEvent(Class... classes) {
        EventBusUtil.post(new CloseActivityEvent(classes));
    }

    @Subscribe
    public void onEvent(CloseActivityEvent event) {
        if (event != null && event.contains(getClass())) {
            LogHelper.trace(16, "收到关闭Activity的event >>> 关闭【" + getClass().getSimpleName() + "】");
            finish();
        }
    }
    // endregion

    // region 供子类使用
    /**
     * Replaces the content of R.id.container with the fragment; the previous one stays on the back
     * stack, so back returns to it.
     */
    protected void showFragment(Fragment fragment) {
        if (fragment == null || !isActivityAlive()) {
            return;
        }
        // The first fragment is not added to the back stack, so pressing back from it leaves the
        // activity instead of showing an empty container.
        boolean hasFragment = getSupportFragmentManager().findFragmentById(R.id.container) != null;
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        if (hasFragment) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but this change can be
        // lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    protected void handleEmptyView(View useToFixPaddingBottomView, List<?> data, View alternateView) {
        // 数据为空时显示 alternateView，否则显示 useToFixPaddingBottomView
        boolean visible = ToolUtil.isListEmpty(data);
        ViewUtil.setViewsVisible(visible ? View.VISIBLE : View.GONE, alternateView);
        ViewUtil.setViewsVisible(visible ? View.GONE : View.VISIBLE, useToFixPaddingBottomView);
    }

    /**
     * Fades the title bar background (and alphaView, when given) in while scrollView scrolls over
     * headerView: transparent at the top, opaque once the header has scrolled under the title bar.
     */
    protected void bindTitleBarAlphaChangeView(final ScrollView scrollView, final View headerView, final View alphaView) {
        final PYTitleBarView titleBarView = getTitleBarView();
        if (scrollView == null || titleBarView == null) {
            return;
        }
        // mutate keeps the alpha change from reaching other views that share the same drawable
        // state.
        final Drawable background = titleBarView.getBackground() == null ? null : titleBarView.getBackground().mutate();
        final Runnable applyAlpha = new Runnable() {
            @Override
            public void run() {
                // Example: a 600 px header under a 150 px title bar gives a range of 450, so
                // scrollY 225 gives fraction 0.5 and background alpha 127. Without a header, the
                // range is the title bar height.
                int range = headerView == null ? titleBarView.getHeight()
                    : headerView.getHeight() - titleBarView.getHeight();
                // A range of zero or less (a header no taller than the title bar, or views not yet
                // laid out) makes the bar fully opaque. Otherwise the fraction is clamped to 0
                // through 1.
                float fraction = range <= 0 ? 1f : Math.min(1f, Math.max(0f, scrollView.getScrollY() / (float) range));
                if (background != null) {
                    background.setAlpha((int) (255 * fraction));
                }
                if (alphaView != null) {
                    alphaView.setAlpha(fraction);
                }
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                applyAlpha.run();
            }
        });
        // Applied once right away so the first state matches the current scroll position.
        applyAlpha.run();
    }

    protected void closeInputMethod() {
        KeyBoardUtil.close(this);
    }
    // endregion

    @Override
    public boolean onTitleLongClick() {
        // The dev tool opens only in CONFIG_SERVER builds; the long click is left unconsumed.
        if (BuildConfig.CONFIG_SERVER) {
            new PopupServerDevTool(this).showPopupWindow();
        }
        return false;
    }

    // <editor-fold desc="内部类，用于对 OnHttpResultListener 使用简易替换">

    /**
     * OnHttpResultHandler with the default error handling: toast, -2 opens login, and the loading
     * dialog is dismissed on finish.
     */
    public abstract class SimpleResponseResultListener<T> implements OnHttpResultHandler<T> {

        @CallSuper
        @Override
        public void onError(int code, String error) {
            // Delegates to onHttpError with a toast. For -2 the helper has already logged out and
            // opened login, so this only logs the event.
            onHttpError(code, error);
            if (code == -2) {
                LogHelper.trace(19, "class = " + BaseActivity.this.getClass().getSimpleName()
                    + "\nSession Timeout，跳转登录页面");
            }
        }

        @Override
        public void onFinish() {
            // Dismisses only when a dialog is showing; otherwise nothing happens.
            dismissLoadingDlg();
        }
    }

    /**
     * OnBaseResponseListener 的简易实现
     */
    public abstract class SimpleResponseListener<T> implements OnBaseResponseListener<T> {

        @CallSuper
        @Override
        public void onStart(Request request, BaseResponse<T> response) {
            // The dialog is shown only when the response asks for one.
            if (response.isShowDialog()) {
                showLoadingDlg(request, true);
            }
        }

        @CallSuper
        @Override
        public void onError(Request request, BaseResponse<T> response, int code, String error) {
            // The response decides whether the error toast is shown.
            onHttpError(code, error, response.isShowToast());
            if (code == -2) {
                LogHelper.trace(19, "class = " + BaseActivity.this.getClass().getSimpleName()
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
