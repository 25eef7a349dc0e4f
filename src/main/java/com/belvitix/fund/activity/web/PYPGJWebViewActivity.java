/*
 * Restyles the web view activity for a shop page and offers a share dialog for copied links. On
 * the root page ending in /#/shop, the title and status bars turn golden with white icons;
 * elsewhere they turn white with dark icons. On the shop page, a WeChat article link found on the
 * clipboard is offered in a share dialog. updateTitleBarTheme runs on page finish and on resume
 * after a pause, both only while watchClipboard is set, and from the clipboard callback. A login
 * success reopens the page with a new token and closes this instance.
 */
package com.belvitix.fund.activity.web;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.widget.dialog.PYShareWeChatUrlDialog;
import com.belvitix.fund.widget.webview.WebViewInterceptorWrapper;
import com.belvitix.fund.widget.webview.WebViewJsBridgeHandlerWrapper;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.helper.StatusBarHelper;

public class PYPGJWebViewActivity extends PYWebViewActivity {

    /**
     * Set on every pause and cleared when the shop theme applies, so a return to the activity
     * re-checks the clipboard once.
     */
    private boolean mIsShowShareDialog;
    /**
     * Lets the first shop-theme update check the clipboard without a prior pause.
     */
    private boolean mIsFirstShareDialog = true;
    private PYShareWeChatUrlDialog pyShareWeChatUrlDialog;
    /**
     * Link a dialog was last opened for. The same clipboard text is ignored until something else
     * is copied.
     */
    private String lastCopy;

    @Override
    public void onHandleIntent(Intent intent) {
        // Reads the Option of this subclass type instead of running the parent's handling. With no
        // option, the activity finishes.
        mOption = getActivityOption(Option.class);
        if (mOption == null) {
            finish();
        }
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        canDragRefresh = false;

        // Wraps the existing interceptor, so its page-finished work runs before the theme is
        // re-evaluated for the new url.
        mWebView.setWebViewInterceptor(new WebViewInterceptorWrapper(mWebViewInterceptor) {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (watchClipboard) {
                    updateTitleBarTheme();
                }
            }
        });

        mWebView.setWebViewJsBridgeHandler(new WebViewJsBridgeHandlerWrapper(mJsHandler) {
            @Override
            public void onRightButtonChange(String text, String url, String btnId) {
                // Empty text hides the right button. Otherwise it shows in black, and its url is
                // kept in mRightBtnUrl.
                if (mBtnRight == null) {
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    mBtnRight.setVisibility(View.GONE);
                    return;
                }
                mBtnRight.setTextColor(UIHelper.getColor(R.color.common_black));
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(text);
                mRightBtnUrl = url;
            }
        });
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Reopens this page on the mall url built from the cookie token held for the login url,
        // then finishes this instance.
        Option option = new Option();
        option.setUrl(com.belvitix.fund.net.http.HttpUrlUtil.URL_H5_MY_NET_MALL(VolleyManager.INSTANCE.getCookieToken(com.belvitix.fund.net.http.HttpUrlUtil.loginDo())));
        option.setTitle(getString(R.string.pgj));
        ActivityLauncher.startToPGJWebViewActivity(getContext(), option);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (watchClipboard && mIsShowShareDialog) {
            updateTitleBarTheme();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsShowShareDialog = true;
    }

    @Override
    protected void onWatchClipboardCall() {
        updateTitleBarTheme();
    }

    private void showShareDialog() {
        String clip = ToolUtil.getDataFromClipboard();
        LogHelper.trace(clip);
        if (TextUtils.isEmpty(clip) || (!URLUtil.isHttpsUrl(clip) && !URLUtil.isHttpUrl(clip))
                || clip.equals(lastCopy)) {
            return;
        }

        int index = clip.indexOf("?");
        boolean isWeChatLink;
        if (index > 14) {
            isWeChatLink = clip.substring(0, index).contains("mp.weixin.qq.com");
        } else if (index == -1) {
            isWeChatLink = clip.contains("mp.weixin.qq.com");
        } else {
            isWeChatLink = false;
        }

        if (isWeChatLink) {
            lastCopy = clip;
            // One dialog is reused while it exists, and a visible one only gets its url replaced.
            // Its dismiss listener drops it, so the next link builds a new one.
            if (pyShareWeChatUrlDialog == null) {
                pyShareWeChatUrlDialog = PYShareWeChatUrlDialog.newInstance(clip);
                pyShareWeChatUrlDialog.setCancelable(true);
                pyShareWeChatUrlDialog.setListener(new PYShareWeChatUrlDialog.Listener() {
                    @Override
                    public void onDismiss() {
                        pyShareWeChatUrlDialog = null;
                    }
                });
            }

            if (!pyShareWeChatUrlDialog.isVisible()) {
                pyShareWeChatUrlDialog.show(getFragmentManager(), "PYShareWeChatUrlDialog");
            } else {
                pyShareWeChatUrlDialog.updateUrl(clip);
            }
        }
    }

    private void updateTitleBarTheme() {
        LogHelper.trace("PYPGJWebViewActivity", "更新UI");
        if (mWebView == null) {
            return;
        }

        // Applies only on the root shop page, meaning no back history and a url ending in /#/shop.
        if (!mWebView.canGoBack()
                && StringUtil.noEmpty(mWebView.getUrl())
                && mWebView.getUrl().endsWith("/#/shop")) {
            if (mStatusBarHolder != null) {
                mStatusBarHolder.setBackgroundResource(R.drawable.golden_gradient_shape);
            }
            if (mRlTitle != null) {
                mRlTitle.setBackgroundResource(R.drawable.golden_gradient_shape);
            }
            if (mTvTitle != null) {
                mTvTitle.setTextColor(Color.WHITE);
            }
            if (mBtnBack != null) {
                mBtnBack.setImageResource(R.mipmap.btn_back_white);
                mBtnBack.setBackgroundResource(R.drawable.bg_trans_btn_s);
                UIHelper.setImageButtonColorFilterWhite(mBtnBack);
            }
            if (mBtnClose != null) {
                mBtnClose.setImageResource(R.mipmap.btn_close_white);
                mBtnClose.setBackgroundResource(R.drawable.bg_trans_btn_s);
            }

            // The clipboard is checked at most once per pause, plus once on the first shop-theme
            // update.
            if (mIsFirstShareDialog || mIsShowShareDialog) {
                mIsFirstShareDialog = false;
                mIsShowShareDialog = false;
                showShareDialog();
            }

            StatusBarHelper.setStatusBarFontIconDark(this, false);
        } else {
            StatusBarHelper.setStatusBarFontIconDark(this, true);
            mStatusBarHolder.setBackgroundColor(Color.WHITE);
            if (mRlTitle != null) {
                mRlTitle.setBackgroundColor(Color.WHITE);
            }
            if (mTvTitle != null) {
                mTvTitle.setTextColor(Color.BLACK);
            }
            if (mBtnBack != null) {
                mBtnBack.setImageResource(R.mipmap.btn_back_blue);
                mBtnBack.setBackgroundResource(R.drawable.bg_top_bar_btn_s);
            }
            if (mBtnClose != null) {
                mBtnClose.setImageResource(R.mipmap.btn_close);
                mBtnClose.setBackgroundResource(R.drawable.bg_top_bar_btn_s);
            }
            if (mBtnShare != null) {
                mBtnShare.setImageResource(R.mipmap.ic_share_fund_blue);
                mBtnShare.setBackgroundResource(R.drawable.bg_top_bar_btn_s);
            }
        }
    }

    /**
     * Own subtype, so onHandleIntent can request exactly this Option class.
     */
    public static class Option extends PYWebViewActivity.Option {}
}
