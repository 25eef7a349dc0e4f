/*
 * Shows a sale-service agreement passed in the launching Intent. Once the user confirms, it
 * records the confirmation for the current order and forwards the same extras to the screen class
 * named in them. getIntentExtras must run before initView, because initView reads the
 * saleServiceAgreement parcelable from the bundle stored there.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.ui.contract.RiskRevealReadContract;
import com.mitator.signstandardsdk.ui.presenter.RiskRevealReadPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.SpUtil;

public class SaleServiceAgreementActivity extends BaseContractPreviewActivity<RiskRevealReadContract.IView, RiskRevealReadContract.IPresenter> implements RiskRevealReadContract.IView {

    private SaleServiceAgreement saleServiceAgreement;
    private Bundle mBundle;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        mBundle = getIntent().getExtras();
    }

    @Override
    public RiskRevealReadContract.IPresenter initPresenter() {
        return new RiskRevealReadPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        // A missing agreement reports error 2 to the host but leaves this screen open with no
        // document loaded.
        saleServiceAgreement = (SaleServiceAgreement) mBundle.getParcelable("saleServiceAgreement");
        if (saleServiceAgreement != null) {
            initWebview(JSON.parseObject(saleServiceAgreement.getSaleServiceProtocol(), OssRemoteFile.class));
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
        }
    }

    @Override
    protected String setToolbarTitle() {
        return "销售服务协议";
    }

    @Override
    public String setBtnTxt() {
        return "我已知晓并确认该协议内容";
    }

    @Override
    public void onClickBottomBtnEvent() {
        // The preference key is per order; e.g. order number A1 gives the key
        // isConfirmSaleServiceAgreementA1.
        SpUtil.put("isConfirmSaleServiceAgreement" + Base.orderNo, Boolean.TRUE);
        Class classname = (Class) mBundle.getSerializable("class");
        // The class extra chooses the next screen, which receives this bundle unchanged, agreement
        // included.
        ActivityUtil.next(this, classname, mBundle, true, false);
    }

    @Override
    public void onBackPressed() {
        // Both back paths notify the host and close at once, with no confirm dialog.
        Base.callBackListener.onBack();
        finish();
    }

    @Override
    public void backClick() {
        Base.callBackListener.onBack();
        finish();
    }
}
