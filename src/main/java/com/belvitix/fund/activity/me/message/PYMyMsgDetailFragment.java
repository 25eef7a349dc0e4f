/*
 * Displays a single message by id: its title, its send time, and its HTML body in a web view.
 * initViews installs the web view client and JS bridge first. It then loads the detail if the user
 * is logged in, or opens login otherwise. A later onLoginSuccess triggers the load at most once.
 * When the loaded message has STATUS 0, a second request marks it read and posts an event so lists
 * can refresh their icons. onDestroyView cancels requests and tears down the web view.
 */
package com.belvitix.fund.activity.me.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.MsgListIconBaseEvent;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.model.MessageDetail;
import com.belvitix.fund.model.StatusModel;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PYMyMsgDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.web_view_content)
    PYX5WebView mWebView;

    /**
     * Stays 0 if the fragment was created without arguments.
     */
    private int id;

    private WebViewClient mWebViewClient;

    public static PYMyMsgDetailFragment newInstance(int id) {
        PYMyMsgDetailFragment fragment = new PYMyMsgDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_detial;
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    protected void initViews() {
        // Must run before any content is loaded, so links in the body go through the custom
        // client.
        initWebViewClient();
        if (UserInfoManager.get().isLogin()) {
            getContentData();
        } else {
            ActivityLauncher.startToLoginActivity(getContext());
        }
    }

    private void initWebViewClient() {
        if (mWebView != null) {
            mWebView.setWebViewJsBridgeHandler(mJsHandler);
        }
        // Any non-empty URL is opened in a separate page through PYWebViewLauncher. Returning true
        // keeps this view on the message body. A null or empty URL falls back to the default
        // handling.
        mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogHelper.trace("shouldOverrideUrlLoading:" + url);
                if (!TextUtil.isEmptyWithNull(url)) {
                    PYWebViewLauncher.getRouter(PYMyMsgDetailFragment.this)
                            .setUrl(url)
                            .start();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        };
        if (mWebView != null) {
            mWebView.setWebViewClient(mWebViewClient);
        }
    }

    /**
     * Handles calls coming from the page's JS. The params are turned into JSON, and a null result
     * is silently ignored. When no dispatcher handles the function, the user gets a toast.
     */
    protected PYX5WebView.WebViewJsBridgeHandler mJsHandler = new PYX5WebView.WebViewJsBridgeHandler() {

        @Override
        public void appFunction(String params) {
            super.appFunction(params);
            JSONObject jsonObject = AppFunctionManager.generateParams(params);
            if (jsonObject == null) {
                return;
            }
            if (AppFunctionManager.dispatch(getContext(), jsonObject)) {
                LogHelper.trace(TAG, "AppFunctionManager 已经处理对应的 functionId");
            } else {
                LogHelper.trace(TAG, "AppFunctionManager 没有处理对应的 functionId");
                AppFunctionManager.getFunctionIdFromParams(jsonObject);
                UIHelper.toast("无法处理，请升级示例应用到最新版本");
            }
        }
    };

    /**
     * Makes repeated login callbacks fetch the content only once per fragment instance.
     */
    private boolean isHandleLoginSuccess = false;

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        if (!isHandleLoginSuccess) {
            isHandleLoginSuccess = true;
            getContentData();
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    private void getContentData() {
        // The id is sent as a string, so a missing argument requests "0".
        RetrofitClient.getRestful().create(AllUncategorizedApis.class).queryMessageDetail(String.valueOf(id))
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<MessageDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<MessageDetail> data) {
                        // The response can arrive after the fragment is detached, and touching
                        // views then would fail.
                        if (!isFragmentDetach()) {
                            MessageDetail messageDetail = data.getData();
                            showContentView(messageDetail);
                            // Only a status of 0 triggers the read-state change; any other status,
                            // or a null detail, sends nothing.
                            if (messageDetail != null && messageDetail.STATUS == 0) {
                                changeReadState();
                            }
                        }
                    }
                });
    }

    private void changeReadState() {
        // Registered through addRequest, so cancelRequest in onDestroyView can stop it.
        addRequest(RequestManager.get().changeStatus(String.valueOf(id), new OnHttpResultHandler<StatusModel>() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                // Posted only on success; errors are swallowed, leaving the message's state
                // unchanged.
                EventBus.getDefault().post(new MsgListIconBaseEvent());
            }
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onFinish() {
            }
        }));
    }

    private void showContentView(MessageDetail data) {
        if (data == null) return;
        // String.valueOf turns a null title into the text "null" instead of throwing.
        tvTitle.setText(String.valueOf(data.TITLE));
        tvTime.setText(data.SEND_TIME);
        // With null content the web view stays empty and keeps its default background.
        if (data.CONTENT != null) {
            mWebView.loadHtmlResource(data.CONTENT);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest(TAG);
        // Any exception from the web view teardown is printed rather than allowed to abort view
        // destruction.
        try {
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClick(View v) {
        // Only btn_back finishes the activity, but every click is still reported to the tracker.
        if (v.getId() == R.id.btn_back) {
            getLifecycleActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
