/*
 * Shows one notice as a title, a time and an HTML body in an X5 web view. The notice comes either
 * as an entity in the arguments, or as a fund code, notice id and channel id that are fetched over
 * Retrofit. onCreate reads the arguments and, on the entity path, puts a table style in front of
 * the content; initViews then fills the views directly or calls loadData. Links tapped in the page
 * open in a separate web screen, and the page's JavaScript bridge calls go to AppFunctionManager.
 * The web view is paused and destroyed when the view goes away.
 */
package com.belvitix.fund.activity.me.message;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.model.FundNoticeDetailInfo;
import com.belvitix.fund.model.NoticeDetailModel;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;

import org.json.JSONObject;

public class PYMyNoticeDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.web_view_content)
    PYX5WebView mWebView;

    private WebViewClient mWebViewClient;
    /**
     * JavaScript bridge callback. params is parsed to JSON and ignored if parsing gives null;
     * otherwise it is dispatched. When no handler accepts the function id, a trace is logged and
     * the user sees a toast.
     */
    protected PYX5WebView.WebViewJsBridgeHandler mJsHandler = new PYX5WebView.WebViewJsBridgeHandler() {
        @Override
        public void appFunction(String params) {
            super.appFunction(params);
            JSONObject json = AppFunctionManager.generateParams(params);
            if (json == null) {
                return;
            }
            boolean dispatch = AppFunctionManager.dispatch(getContext(), json);
            if (dispatch) {
                LogHelper.trace(TAG, "AppFunctionManager 已经处理对应的 functionId");
            } else {
                LogHelper.trace(TAG, "AppFunctionManager 没有处理对应的 functionId");
                AppFunctionManager.getFunctionIdFromParams(json);
                UIHelper.toast("无法处理，请升级普益基金到最新版本");
            }
        }
    };

    /**
     * Read from the arguments; the entity is used only when no option was given.
     */
    private NoticeDetailModel.RowsEntity entity;
    private NoticeOption mNoticeOption;

    public static PYMyNoticeDetailFragment newInstance(NoticeDetailModel.RowsEntity entity) {
        PYMyNoticeDetailFragment fragment = new PYMyNoticeDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("entity", entity);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Query for a notice fetched from the server: fundCode, noticeId and channelId are passed as
     * given to getFundNoticeDetail. Each setter returns this, so the calls can be chained.
     */
    public static class NoticeOption implements Serializable{
        String fundCode;
        String noticeId;
        String channelId;

        public NoticeOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        public NoticeOption setNoticeId(String noticeId) {
            this.noticeId = noticeId;
            return this;
        }

        public NoticeOption setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }
    }

    public static PYMyNoticeDetailFragment newInstance(NoticeOption option) {
        PYMyNoticeDetailFragment fragment = new PYMyNoticeDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("option", option);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            entity = arguments.getParcelable("entity");
            mNoticeOption = (NoticeOption) arguments.getSerializable("option");
        }
        // Only the entity path gets the style: borders collapse and cell spacing is 0, so tables
        // draw as one grid. The style is added to the entity read here, before initViews loads it.
        if (mNoticeOption == null && entity != null) {
            entity.CONTENT = "<style type=\"text/css\">\n" +
                    "\t table {\n" +
                    "\t\t border-collapse: collapse;\n" +
                    "\t\t border-spacing: 0;\n" +
                    "\t }\n" +
                    " </style>\n" +
                    entity.CONTENT;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_detial;

    }

    @Override
    protected void initViews() {
        View backView = rootView.findViewById(R.id.btn_back);
        backView.setOnClickListener(this);
        // Installs the JavaScript bridge and the link handling before any content is loaded below.
        initWebViewClient();
        if (mNoticeOption == null && entity != null) {
            if (entity.TITLE != null)
                tvTitle.setText(TextUtils.isEmpty(entity.TITLE)
                        ? entity.TITLE : Html.fromHtml(entity.TITLE));
            if (entity.PUBDATE4 != null)
                tvTime.setText(entity.PUBDATE4);
            if (entity.CONTENT != null) {
                mWebView.loadHtmlResource(entity.CONTENT);
                // Colour 0 is fully transparent, so the screen behind shows through the web view.
                mWebView.setBackgroundColor(0);
            }
        }
        if(mNoticeOption != null){
            loadData();
        }
    }

    @Override
    protected void loadNetData() {

    }

    private void loadData(){
        // The result arrives in onNext. Nothing is drawn if the fragment is detached, and a null
        // payload leaves the views empty.
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundNoticeDetail(mNoticeOption.fundCode, mNoticeOption.noticeId, mNoticeOption.channelId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundNoticeDetailInfo>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<FundNoticeDetailInfo> data) {
                        if (isFragmentDetach()) return;
                        FundNoticeDetailInfo entity = data.getData();
                        if(entity != null){
                            // Same title rule as in initViews, with the title first turned into a
                            // string by String.valueOf.
                            tvTitle.setText(TextUtils.isEmpty(String.valueOf(entity.getTITLE()))
                                    ? String.valueOf(entity.getTITLE()) : Html.fromHtml(String.valueOf(entity.getTITLE())));
                            tvTime.setText(entity.getWEBSHOWTIME());
                            mWebView.loadHtmlResource(entity.getCONTENT());
                            mWebView.setBackgroundColor(0);
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged with this fragment's TAG, then shuts the web view down. Any
        // exception from that is printed rather than thrown.
        cancelRequest(TAG);
        try {
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back && getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
        }
        // Every click is reported to the Sensors Data tracker, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initWebViewClient() {
        if (mWebView != null) {
            mWebView.setWebViewJsBridgeHandler(mJsHandler);
        }
        mWebViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogHelper.trace("shouldOverrideUrlLoading:" + url);
                // Any non-empty URL opens in a new web screen and true is returned, so this web
                // view stays on the notice. An empty URL falls back to the default handling.
                if (!TextUtil.isEmptyWithNull(url)) {
                    PYWebViewLauncher
                            .getRouter(PYMyNoticeDetailFragment.this)
                            .setUrl(url)
                            .start();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        if (mWebView != null) {
            mWebView.setWebViewClient(mWebViewClient);
        }
    }
}
