/*
 * Shows one order document from a URL passed in the launching intent, and uses an integer type
 * extra to decide what the bottom button does. getIntentExtras must run before initView, because
 * initView reads the URL, button text and type that it stores. An empty URL reports an error to
 * the SDK callback and broadcasts a finish event, which this same activity receives through its
 * RxBus subscription. Type 0 ends the preview; type 1 forwards the carried RiskReveal to the
 * signing screen.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.activity.RiskRevealSignActivity;
import com.mitator.signstandardsdk.ui.contract.PreviewContract;
import com.mitator.signstandardsdk.ui.presenter.PreviewPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;

/**
 * 自定义订单文件预览
 */

public class PreviewActivity extends BaseContractPreviewActivity<PreviewContract.IView, PreviewContract.IPresenter> implements PreviewContract.IView {

    private String mUrl;
    private String mBtnTxt;
    private String mTitleStr;
    private int type;
    private RiskReveal data;


    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        Bundle bundle = getIntent().getExtras();
        // Each value is read with getSerializable and then cast, so a missing key gives null;
        // initView and setToolbarTitle treat null as empty.
        mUrl = (String) bundle.getSerializable("url");
        mBtnTxt = (String) bundle.getSerializable("btnTxt");
        mTitleStr = (String) bundle.getSerializable("title");
        // When the type extra is absent it defaults to 0, which hides the tips layout and makes
        // the bottom button end the preview.
        type = getIntent().getIntExtra("type", 0);
        data = getIntent().getParcelableExtra("data");

    }

    @Override
    protected String setToolbarTitle() {
        return TextUtils.isEmpty(mTitleStr) ? "预览" : mTitleStr;
    }

    @Override
    public void initView() {
        super.initView();

        // The bottom button is shown only when button text was supplied.
        setButtonIsVisible(!TextUtils.isEmpty(mBtnTxt));
        layoutTips.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mUrl)) {
            OssRemoteFile ossRemoteFile = new OssRemoteFile();
            ossRemoteFile.setUrl(mUrl);
            initWebview(ossRemoteFile);
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            // rxBusRegist returns true, so finishActivity also receives this event and closes this
            // screen.
            RxBus.get().post(new FinishAcitivtyEvent());
        }

    }

    @Override
    public void backClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void setButtonIsVisible(boolean visible) {
        super.setButtonIsVisible(visible);
    }

    @Override
    public PreviewContract.IPresenter initPresenter() {
        return new PreviewPersenter();
    }

    @Override
    public void setFootTips() {

    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    @Override
    public String setBtnTxt() {
        return mBtnTxt;
    }

    @Override
    public void onClickBottomBtnEvent() {
        // Any type other than 0 or 1 makes the click do nothing.
        if (type == 0){
            Base.callBackListener.previewEnd();
            finish();
        }else if (type == 1){
            Bundle bundle = new Bundle();
            bundle.putParcelable("risk_reveal", data);
            bundle.putInt("type", 1);
            ActivityUtil.next(this, RiskRevealSignActivity.class, bundle);
        }
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }
}
