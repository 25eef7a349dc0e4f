/*
 * Offers WeChat login, plus links to other login methods and to quick registration. Opening the
 * screen logs out the current user and registers the screen on the event bus. Tapping WeChat login
 * first posts a WeChatLoginPageEvent naming this page, which this screen also receives and stores,
 * and then starts the WeChat OAuth flow. The SendAuth.Resp that comes back is handled only when
 * the stored event names this page; its code then goes to WeiXinUtil.checkBindWeChat together with
 * the LoginOption. A WeChatLoginSucceedEvent closes the screen.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.WeChatLoginPageEvent;
import com.belvitix.fund.eventbus.WeChatLoginSucceedEvent;
import com.belvitix.fund.model.LoginOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.UIHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

/**
 * 微信登录页：用户上次用微信登录时 ActivityLauncher.startToLoginActivity 打开本页；
 * 也可以切换到手机号/身份证登录（PYLoginActivity）。
 */
public class PYWeChatLoginActivity extends BaseActivity {
    private LoginOption mLoginOption;
    private WeChatLoginPageEvent mWeChatLoginPageEvent;

    @Override
    protected void onSuperCreate(Bundle savedInstanceState) {
        // Set before super.onSuperCreate, as BaseActivity requires, so logins seen by this screen
        // never start the post-login risk check.
        disableAutoCheckRisk();
        super.onSuperCreate(savedInstanceState);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mLoginOption = getActivityOption(LoginOption.class);
        if (mLoginOption == null) {
            // A default option keeps mLoginOption non-null for the other-login link and for
            // checkBindWeChat.
            mLoginOption = new LoginOption();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_login;
    }

    @Override
    protected void onInitView(View rootView) {
        UserInfoManager.get().logout();
        EventBusUtil.register(this);
        // Lets callCloseEvent from other screens finish this page.
        bindCloseEvent();
        setTitleText("登录");
        findViewById(R.id.btn_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WeiXinUtil.isWeixinInstalled(PYWeChatLoginActivity.this)) {
                    UIHelper.toast("请先安装微信");
                    return;
                }
                // Posted before OAuth starts, so the stored page is already set when the auth
                // response event arrives.
                EventBusUtil.post(new WeChatLoginPageEvent(WeChatLoginPageEvent.CurrentPage.PYWeChatLogin));
                WeiXinUtil.weChatLoginOauth(PYWeChatLoginActivity.this);
            }
        });
        findViewById(R.id.tv_other_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startToOtherLogin(PYWeChatLoginActivity.this, mLoginOption);
                // This screen finishes after it launches the other login screen, so pressing back
                // does not return here.
                finish();
            }
        });
        findViewById(R.id.tv_quick_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startToRegisterAcitivty(PYWeChatLoginActivity.this,
                        PYRegisterActivity.getOption(PYWeChatLoginActivity.class));
            }
        });
    }

    @Subscribe
    public void onWeChatLoginPageEvent(WeChatLoginPageEvent event) {
        // Keeps the most recent page event, posted by this screen or any other, so that a later
        // auth response can be matched against it.
        mWeChatLoginPageEvent = event;
    }

    /**
     * WeChat returned an auth code; only the request started from this page is handled here.
     */
    @Subscribe
    public void onWeChatLoginAuthEvent(SendAuth.Resp event) {
        if (mWeChatLoginPageEvent != null
                && mWeChatLoginPageEvent.page == WeChatLoginPageEvent.CurrentPage.PYWeChatLogin) {
            WeiXinUtil.checkBindWeChat(this, event.code, mLoginOption);
        }
    }

    @Subscribe
    public void onWeChatLoginSucceed(WeChatLoginSucceedEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
