/*
 * Lets the user type an API path and key–value parameter rows, previews the full URL and JSON
 * body, and sends the request through Retrofit. Each row writes into the params map under the
 * index it was created with. Every edit or removal rebuilds the preview through generateUrl.
 * request sends the same data flattened by getRequestParams and shows either the formatted JSON
 * reply or the error message.
 */
package com.belvitix.fund.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class PYTestApiActivity extends BaseActivity {


    @BindView(R.id.tv_url)
    TextView mTvUrl;
    @BindView(R.id.ed_api)
    PYEditText mEdApi;
    @BindView(R.id.btn_add_params)
    PYButton mBtnAddParams;
    @BindView(R.id.ll_params)
    LinearLayout mLlParams;
    @BindView(R.id.tv_result)
    PYTextView mTvResult;

    /**
     * Keyed by the index a row was given at creation, not by its current position; a row whose key
     * is empty has no entry.
     */
    private HashMap<Integer, Pair<String, String>> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_api;
    }

    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // Typing in the path refreshes the preview; parameter rows add their own watchers in
        // generateView.
        mEdApi.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                generateUrl();
            }
        });
    }

    @OnClick(R.id.btn_add_params)
    void addParams() {
        // The index is the child count plus one: with two rows present, the new row gets index 3.
        View view = generateView(mLlParams.getChildCount() + 1);
        mLlParams.addView(view);
    }

    @OnClick(R.id.btn_test)
    void request() {
        String api = mEdApi.getNonFormatText();
        // The loading dialog handler goes to the response listener. On success the raw JSON is
        // pretty-printed in black; on failure, after the base handling, the message is shown in
        // red.
        RetrofitClient.getRestful()
                .create(AllUncategorizedApis.class)
                .testApi(api, getRequestParams())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData response) {
                        mTvResult.setTextColor(UIHelper.getColor(R.color.color_black1));
                        mTvResult.setText(StringUtil.formateJson(response.getOriginJson()));
                    }

                    @Override
                    public void onFailure(ApiException result, int code, String msg) {
                        super.onFailure(result, code, msg);
                        mTvResult.setTextColor(UIHelper.getColor(R.color.common_red));
                        mTvResult.setText(msg);
                    }
                });
    }

    /**
     * Both listeners capture index, so a row always reads and writes the same map entry.
     */
    private View generateView(final int index) {
        final View view = View.inflate(getContext(), R.layout.item_test_api_params, null);
        PYEditText key = view.findViewById(R.id.ed_key);
        PYEditText value = view.findViewById(R.id.ed_value);
        ImageView deleteIv = view.findViewById(R.id.iv_close);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the row's entry and its view, then refreshes the preview.
                params.remove(index);
                mLlParams.removeView(view);
                generateUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextWatcherAdapter adapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyText = key.getNonFormatText();
                String valueText = value.getNonFormatText();
                // An empty key removes the row from the params even if a value was typed, while a
                // key with an empty value is still kept.
                if (TextUtils.isEmpty(keyText)) {
                    params.remove(index);
                    generateUrl();
                } else {
                    Pair<String, String> pair = Pair.create(keyText, valueText);
                    params.put(index, pair);
                    generateUrl();
                }
            }
        };
        // One watcher serves both fields, so an edit to either field re-reads both.
        key.addTextChangedListener(adapter);
        value.addTextChangedListener(adapter);
        return view;
    }

    private void generateUrl() {
        // The preview joins the public base URL with the raw path text.
        String url = HttpUrlUtil.getPublicUrl() + mEdApi.getNonFormatText();
        HashMap<String, String> params = getRequestParams();
        String body = null;
        // The body section appears only when at least one row has a key.
        if (!params.isEmpty()) {
            body = GsonUtil.INSTANCE.toString(params);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("请求地址：\n");
        builder.append(url);
        if (!TextUtils.isEmpty(body)) {
            builder.append("\n");
            builder.append("body：\n");
            builder.append(body);
        }
        mTvUrl.setText(builder);
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> form = new HashMap<>();
        // If two rows share a key, the row that the map iterates last wins, because HashMap
        // iteration order is unspecified.
        for (Map.Entry<Integer, Pair<String, String>> entry : params.entrySet()) {
            Pair<String, String> pair = entry.getValue();
            form.put(pair.first, pair.second);
        }
        return form;
    }
}
