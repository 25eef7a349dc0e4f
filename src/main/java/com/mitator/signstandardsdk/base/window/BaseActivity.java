/*
 * Base for SDK pages. onCreate applies the SDK style, reads extras, builds the content (optionally
 * inside a styled title bar), registers with RxBus and then calls the subclass hooks. It also owns
 * a lazily created loading dialog and releases it, along with the RxBus registration, in
 * onDestroy.
 */
package com.mitator.signstandardsdk.base.window;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.utils.ToastUtil;
import com.mitator.signstandardsdk.widget.LoadingDialog;

/**
 * SDK 页面基类。
 * 创建顺序：getIntentExtras -> 布局(带标题栏时放入标题栏下方) -> 标题 -> RxBus 注册 -> initView -> initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected LoadingDialog mLoadingDialog;
    /**
     * 标题栏返回按钮，点击时调用 backClick()
     */
    protected View mBack;
    protected TextView mTitleView;

    /**
     * Records whether register ran, so onDestroy unregisters only a page that registered.
     */
    private boolean mRxBusRegistered = false;

    /**
     * 页面内容布局
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar, which reads its colours from Base.style.
        Base.initStyle();
        // Runs before the layout is built, so getLayoutId, hasToolbar and setToolbarTitle may use
        // fields it sets.
        getIntentExtras();
        if (hasToolbar()) {
            setContentView(R.layout.sss_activity_base);
            FrameLayout content = findViewById(R.id.sss_content);
            // The page layout is attached inside the base layout's content frame.
            LayoutInflater.from(this).inflate(getLayoutId(), content, true);
            initToolbar();
        } else {
            setContentView(getLayoutId());
        }
        if (rxBusRegist()) {
            RxBus.get().register(this);
            mRxBusRegistered = true;
        }
        initView();
        initData();
    }

    private void initToolbar() {
        View toolbar = findViewById(R.id.sss_toolbar);
        mBack = findViewById(R.id.mBack);
        mTitleView = findViewById(R.id.mTitle);
        // A missing or unparsable colour string falls back to white for the bar and black for the
        // title.
        toolbar.setBackgroundColor(parseColor(Base.style.getToolbarColor(), Color.WHITE));
        int titleColor = parseColor(Base.style.getTitleColor(), Color.BLACK);
        mTitleView.setTextColor(titleColor);
        // A back button that is a TextView takes the title colour as well; other view types keep
        // their own.
        if (mBack instanceof TextView) {
            ((TextView) mBack).setTextColor(titleColor);
        }
        String title = setToolbarTitle();
        mTitleView.setText(title == null ? "" : title);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
    }

    private static int parseColor(String color, int defaultColor) {
        // Color.parseColor throws IllegalArgumentException on unknown input such as "#GG0000", so
        // the default is returned instead.
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * 读取页面参数，在布局创建之前调用
     */
    public void getIntentExtras() {
    }

    /**
     * 初始化控件，布局创建之后调用
     */
    public void initView() {
    }

    /**
     * 初始化数据，initView 之后调用
     */
    public void initData() {
    }

    /**
     * 标题栏返回按钮，默认关闭页面
     */
    public void backClick() {
        finish();
    }

    /**
     * 是否显示标题栏
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * 是否注册 RxBus(页面中有 @Subscribe 方法时返回 true)
     */
    protected boolean rxBusRegist() {
        return false;
    }

    /**
     * 标题栏文字
     */
    protected String setToolbarTitle() {
        return "";
    }

    public void showToastMsg(String msg) {
        ToastUtil.showShort(this, msg);
    }

    public void showWaitDialog(String msg) {
        // No dialog is opened for a page that is already closing.
        if (isFinishing()) {
            return;
        }
        // Created once and then reused; it is not cancelable, so the back key does not close it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        // The text is updated even while the dialog is showing, so repeated calls just change the
        // message.
        mLoadingDialog.setText(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it does not outlive the page.
        hideWaitDialog();
        if (mRxBusRegistered) {
            RxBus.get().unregister(this);
            mRxBusRegistered = false;
        }
        super.onDestroy();
    }
}
