/*
 * Shows a fund risk-disclosure document for signing and reports the signed result back through
 * Base.callBackListener. initView scans the shared order's risk entries and loads the first one
 * whose planner state is not 1 into the web view. If that entry has no material, it reports an
 * error instead and posts FinishAcitivtyEvent. The bottom button opens
 * ContractWebviewPanelActivity with the tag risk_financial_sign. An OrderInfo arriving on that
 * RxBus tag is turned into ResultInfo entries, passed to signSuccess with code 10024, and a
 * FinishAcitivtyEvent closes this screen and any other subscribed one.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.RiskRevealSignContract;
import com.mitator.signstandardsdk.ui.presenter.RiskRevealSignPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RiskRevealSignFinancialActivity extends BaseContractPreviewActivity<RiskRevealSignContract.IView, RiskRevealSignContract.IPresenter> implements RiskRevealSignContract.IView {

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
    }

    @Override
    public RiskRevealSignContract.IPresenter initPresenter() {
        return new RiskRevealSignPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        // An absent order, or an absent or empty risk list, leaves the web view unloaded and
        // reports no error.
        if (Base.getOrderInfo() != null && Base.getOrderInfo().getRisks() != null && Base.getOrderInfo().getRisks().size() > 0) {
            for (int i = 0; i < Base.getOrderInfo().getRisks().size(); i++) {
                // Entries with planner state 1 are skipped, and the break means at most one
                // document is shown; e.g. states [1, 0, 0] load only the second entry.
                if (Base.getOrderInfo().getRisks().get(i).getPlannerState() != 1) {
                    if (!TextUtils.isEmpty(Base.getOrderInfo().getRisks().get(i).getMaterialValue())) {
                        initWebview(JSON.parseObject(Base.getOrderInfo().getRisks().get(i).getMaterialValue(), OssRemoteFile.class));
                        break;
                    } else {
                        // The break stops the scan at the first entry not in state 1 even when its
                        // material is empty, so a later entry with material is never tried.
                        Base.callBackListener.onError(2, "订单数据异常");
                        RxBus.get().post(new FinishAcitivtyEvent());
                        break;
                    }
                }
            }
        }
        setMybackListener("风险揭示书文件");
    }

    @Override
    protected boolean rxBusRegist() {

        // Returning true registers this screen on RxBus, which finishActivity and signResult need
        // in order to receive events.
        return true;
    }

    @Override
    protected String setToolbarTitle() {
        return "基金风险揭示书";
    }

    @Override
    public String setBtnTxt() {
        return "签署";
    }

    @Override
    public void onClickBottomBtnEvent() {

        Bundle mBundle = new Bundle();
        // This value equals the @Tag on signResult, which is how an OrderInfo posted under that
        // tag reaches this screen.
        mBundle.putString("rxbug_tag", "risk_financial_sign");
        mBundle.putString("title", "风险揭示书签署");
        mBundle.putString("content", "您是否已仔细阅读该风险揭示书内容，已知晓该项目风险情况，并确认提交此次签署。");
        mBundle.putBoolean("financial", true);
        ActivityUtil.next(this, ContractWebviewPanelActivity.class, mBundle, false);
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent finishAcitivtyEvent) {
        finish();
    }

    @Override
    public void backClick() {
        showBackDialog("风险揭示书");
    }

    @Override
    public void onBackPressed() {
        showBackDialog("风险揭示书");
    }

    @Override
    public void signRiskRevealSuccess(OrderInfo orderInfo) {
        List<ResultInfo> mResultInfos = new ArrayList<>();
        // A null order maps to -1, which shows a toast and returns without finishing, so the user
        // stays on this screen.
        int type = orderInfo != null ? orderInfo.getState() : -1;
        if (type == -1) {
            ToastUtil.showShort(this, "数据出错,请重试");
            return;
        }
        // Only entries with planner state 1 become results; e.g. states [1, 0, 1] give two
        // ResultInfo items in list order.
        for (int i = 0; i < orderInfo.getRisks().size(); i++) {
            if (orderInfo.getRisks().get(i).getPlannerState() == 1) {
                ResultInfo resultInfo = ResultInfo.strJsonToBan(orderInfo.getRisks().get(i).getMaterialValue());
                resultInfo.setUrl(orderInfo.getRisks().get(i).getFileUrl());
                resultInfo.setVersion(orderInfo.getRisks().get(i).getVersion());
                mResultInfos.add(resultInfo);
            }
        }

        // 10024 is passed as the first argument and the order state as the second, followed by the
        // collected results.
        Base.callBackListener.signSuccess(10024, type, mResultInfos);
        RxBus.get().post(new FinishAcitivtyEvent());
    }

    @Subscribe(tags = {@Tag("risk_financial_sign")})
    public void signResult(OrderInfo orderInfo) {
        signRiskRevealSuccess(orderInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The host is told about the back key first; super still runs afterwards, which normally
        // leads on to onBackPressed and its confirm dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按返回键

            Base.callBackListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
