/*
 * Shows the first unsigned risk disclosure of the current order and leads on to the signing screen
 * for it. The disclosure comes from Base.getOrderInfo(), not from the intent. initView picks the
 * disclosure and loads its document, and the bottom button hands that same object to
 * RiskRevealSignActivity. Back presses open a confirmation dialog, and a FinishAcitivtyEvent
 * closes the screen.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.activity.RiskRevealSignActivity;
import com.mitator.signstandardsdk.ui.contract.RiskRevealReadContract;
import com.mitator.signstandardsdk.ui.presenter.RiskRevealReadPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;

/**
 * 风险揭示书文件预览
 */

public class RiskRevealReadActivity extends BaseContractPreviewActivity<RiskRevealReadContract.IView, RiskRevealReadContract.IPresenter> implements RiskRevealReadContract.IView {

    /**
     * Set in initView only when a pending disclosure has material; otherwise it stays null and is
     * forwarded as null.
     */
    private RiskReveal riskReveal;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
    }

    @Override
    public RiskRevealReadContract.IPresenter initPresenter() {
        return new RiskRevealReadPersenter();
    }

    @Override
    public void initView() {
        super.initView();

        if (Base.getOrderInfo() != null && Base.getOrderInfo().getRisks() != null && Base.getOrderInfo().getRisks().size() > 0) {
            for (int i = 0; i < Base.getOrderInfo().getRisks().size(); i++) {
                // Only the first risk whose investorState is not 1 is used. The break ends the
                // loop whether that risk was loaded or an error was reported.
                if (Base.getOrderInfo().getRisks().get(i).getInvestorState() != 1) {
                    if (!TextUtils.isEmpty(Base.getOrderInfo().getRisks().get(i).getMaterialValue())) {
                        riskReveal = Base.getOrderInfo().getRisks().get(i);
                        // materialValue holds JSON that is parsed into the OssRemoteFile the base
                        // viewer loads.
                        initWebview(JSON.parseObject(Base.getOrderInfo().getRisks().get(i).getMaterialValue(), OssRemoteFile.class));
                    } else {
                        Base.callBackListener.onError(2, "订单数据异常");
                        RxBus.get().post(new FinishAcitivtyEvent());
                    }
                    break;
                }
            }

        }

        setMybackListener("风险揭示书文件");
    }

    @Override
    public void onClickBottomBtnEvent() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("risk_reveal", riskReveal);
        // The same object that was displayed is passed on, so the signing screen works on the
        // disclosure that was read.
        ActivityUtil.next(this, RiskRevealSignActivity.class, bundle, false);
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation in a dialog instead of finishing right away.
        showBackDialog("风险揭示书");
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }


    @Override
    public String setBtnTxt() {
        return "进入投资者声明确认";
    }

    @Override
    protected String setToolbarTitle() {
        return "基金风险揭示书";
    }
}
