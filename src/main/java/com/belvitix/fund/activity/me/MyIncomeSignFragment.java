/*
 * Shows the service agreement and signs it. A link in the text opens the agreement PDF, and the
 * sign button posts SignAgreementRequest, then returns after a success. Nothing is loaded when the
 * screen opens.
 */
package com.belvitix.fund.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.newrequest.SignAgreementRequest;
import com.belvitix.fund.util.PDFUtil;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.UIHelper;

/**
 * 开通钱柜签约：展示服务协议，用户确认后签约（SignAgreementRequest），成功后返回。
 */
public class MyIncomeSignFragment extends BaseFragment {

    public static MyIncomeSignFragment newInstance() {
        return new MyIncomeSignFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_income_sign;
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.open_qg_title);
        TextView tvAgreement = findViewById(R.id.tv_income_sign_agreement);
        // The base text already ends with the linked title, and append adds the same title again
        // as the coloured, clickable span.
        MultiSpanUtil.create("查看《相关协议》")
                .append("《相关协议》").setTextColorFromRes(R.color.common_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The PDF is built from the public base URL plus a fixed relative path.
                        PDFUtil.openPDF(getLifecycleActivity(),
                                HttpUrlUtil.getPublicUrl() + "ContractTemplate/QJDSGFWXY.pdf", "开通钱柜");
                    }
                }).into(tvAgreement);
        findViewById(R.id.btn_income_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
    }

    private void sign() {
        SignAgreementRequest request = new SignAgreementRequest();
        request.setOnResponseListener(new SimpleResponseListener<String>() {
            @Override
            public void onSuccess(Request request, BaseResponse<String> response) {
                // The request can finish after the fragment has left, and both the toast and
                // back() need it attached.
                if (isFragmentDetach()) {
                    return;
                }
                // The server message is shown only when present; back() runs either way once the
                // request succeeds.
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    UIHelper.toast(response.getMessage());
                }
                back();
            }
        });
        request.requestByPost();
    }

    /**
     * Left empty: the page has nothing to fetch when it opens.
     */
    @Override
    protected void loadNetData() {

    }
}
