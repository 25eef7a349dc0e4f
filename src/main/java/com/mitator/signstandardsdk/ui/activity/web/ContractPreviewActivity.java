/*
 * Shows the order's contract PDF and lets the user start signing it. initView checks the contract
 * in the shared order held by Base and loads it into the preview WebView from the base class. The
 * bottom button opens a signing panel and passes it the tag "contract_sign". The panel's result
 * comes back through RxBus to signResult, which reports it to the host through
 * Base.callBackListener. Every exit posts FinishAcitivtyEvent, and finishActivity closes this
 * screen when it receives one.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.ContractPreviewContract;
import com.mitator.signstandardsdk.ui.presenter.ContractPreviewPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 文件名： ContractPreviewActivity
 * 描  述： 合同文件预览.
 */
public class ContractPreviewActivity extends BaseContractPreviewActivity<ContractPreviewContract.IView, ContractPreviewContract.IPresenter> implements ContractPreviewContract.IView {

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
    }

    @Override
    public void initView() {
        super.initView();
        // All three levels must be present because loadPdfOnThread parses the contract's material
        // value. If any is missing, the host gets error code 2, and the finish event closes every
        // subscribed screen, not just this one.
        if (Base.getOrderInfo() != null && Base.getOrderInfo().getContract() != null
                && Base.getOrderInfo().getContract().getMaterialValue() != null) {
            loadPdfOnThread();
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
        setMybackListener("合同");
    }

    private void loadPdfOnThread() {
        // WebView must be driven from the main thread. When initView already runs there,
        // runOnUiThread runs the runnable at once. The material value is JSON that is parsed into
        // an OssRemoteFile for the base class's initWebview.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initWebview(JSON.parseObject(Base.getOrderInfo().getContract()
                        .getMaterialValue(), OssRemoteFile.class));
            }
        });
    }

    @Override
    public void backClick() {
        // The toolbar back button and the system back both show the same confirmation dialog
        // instead of leaving directly.
        showBackDialog("合同");
    }

    @Override
    public void onBackPressed() {
        showBackDialog("合同");
    }

    @Override
    public void setButtonIsVisible(boolean isVisible) {
        super.setButtonIsVisible(isVisible);
    }

    @Override
    public ContractPreviewContract.IPresenter initPresenter() {
        return new ContractPreviewPersenter();
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    /**
     * Receives the OrderInfo posted under the same tag that toPanelActivity puts in the bundle. A
     * null order gives state -1, which makes saveEContractSuccess show a toast instead of
     * reporting. The file URL and version are taken from the contract, so they replace whatever
     * the parsed material value held.
     */
    @Subscribe(tags = {@Tag("contract_sign")})
    public void signResult(OrderInfo orderInfo) {
        int signResult = orderInfo != null ? orderInfo.getState() : -1;
        ResultInfo resultInfo = ResultInfo.strJsonToBan(orderInfo.getContract().getMaterialValue());
        resultInfo.setUrl(orderInfo.getContract().getFileUrl());
        resultInfo.setVersion(orderInfo.getContract().getVersion());
        saveEContractSuccess(signResult, ResultInfo.createResultInfoList(resultInfo));
    }

    @Override
    public String setBtnTxt() {
        return "签署";
    }

    @Override
    protected String setToolbarTitle() {
        return "合同签署";
    }

    /**
     * Decodes the indicator image and compresses it to PNG, where the quality of 100 has no
     * effect. It returns the bytes as Base64, and Base64.DEFAULT wraps the text with line breaks.
     */
    private String getBitmapStrBase64() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.indicator_img, null);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        String str = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        return str;
    }

    @Override
    public void onClickBottomBtnEvent() {
        toPanelActivity();
    }

    @Override
    public void saveEContractSuccess(int type, List<ResultInfo> resultInfoList) {
        // -1 comes only from signResult's null case. The user is asked to retry and the screen
        // stays open. Any other state is passed to the host with code 10003, and then all
        // subscribed screens are closed.
        if (type == -1) {
            ToastUtil.showShort(ContractPreviewActivity.this, "数据出错,请重试");
            return;
        }
        Base.callBackListener.signSuccess(10003, type, resultInfoList);
        RxBus.get().post(new FinishAcitivtyEvent());
    }

    private void toPanelActivity() {
        Bundle bundle = new Bundle();
        // The panel posts its result under the tag given here, and that tag must match the @Tag on
        // signResult.
        bundle.putString("rxbug_tag", "contract_sign");
        bundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "合同"));
        bundle.putString("title", "合同签署");
        // Organisation users get the agency seal screen and everyone else gets the webview signing
        // panel. The global flag decides which.
        ActivityUtil.next(this, Base.isIsOrg() ? ContractAgencySealActivity.class : ContractWebviewPanelActivity.class, bundle, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The host is told about the back key before the default handling. That default handling
        // then calls onBackPressed, so the confirmation dialog still appears.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Base.callBackListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs when the garbage collector reclaims the activity, which helps to check that it is
        // not kept alive after finishing.
        super.finalize();
        Log.d("ttd", "====LeakActivity has been recycled!");
    }
}
