/*
 * Walks through the order's supplement documents one screen at a time: each instance handles the
 * index passed as sign_times and starts a fresh instance for the next index. getIntentExtras
 * decides before the view is built. An entry whose file state is not 1 is not shown and goes
 * straight to continueOpt, while a type-3 entry has its result built and passed to continueOpt.
 * Other entries are shown in the web view and signed through a panel screen, whose result returns
 * on the supplement_sign tag. continueOpt either opens the next index, carrying the counts and
 * order status forward, or, at the last index, sends results filtered by
 * ResultInfo.effectiveResultInfoList to the host with code 11001 and posts the finish event.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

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
import com.mitator.signstandardsdk.ui.contract.SupplementPreviewContract;
import com.mitator.signstandardsdk.ui.presenter.SupplementPreviewPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.LogUtil;
import com.mitator.signstandardsdk.utils.StringUtils;
import com.mitator.signstandardsdk.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SupplementPreviewActivity extends BaseContractPreviewActivity<SupplementPreviewContract.IView, SupplementPreviewContract.IPresenter> implements SupplementPreviewContract.IView {
    private boolean mNoSignBtnEnable = false;

    /**
     * File type of the current entry parsed as an int; 1 and 2 choose the title and panel text.
     */
    private int mSupplementType;

    public static int SUPPLEMENT_TYPE_SUPPLEMENT = 1;//1-补充协议 2-征询意见书
    public static int SUPPLEMENT_TYPE_OPINION = 2;
    /**
     * Type 3 is the notice type, whose result is built in getIntentExtras without the panel.
     */
    public static int SUPPLEMENT_TYPE_NOTICE = 3;
    private String mConfirmTxt;
    /**
     * Index into the order's supplements that this instance handles; it is also the value passed
     * on, plus one, to the next instance.
     */
    private int currentTimes = 0;
    /**
     * Count of signatures completed along the chain, passed forward so the last instance can
     * filter the results.
     */
    private int mEffectiveTimes = 0;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();

        // The defaults start a first launch at entry 0 with no signatures counted, and with order
        // status -1.
        currentTimes = getIntent().getIntExtra("sign_times", 0);
        mEffectiveTimes = getIntent().getIntExtra("effective_times", 0);
        int orderStatus = getIntent().getIntExtra("order_status", -1);
        LogUtil.loge("ttd", "getIntentExtras  currentTimes:" + currentTimes + "    orderStatus:" + orderStatus);
        // The file type of entry currentTimes must be present; any missing piece reports error 2
        // and broadcasts the finish event.
        if (Base.getOrderInfo() != null && Base.getOrderInfo().getSupplements() != null && Base.getOrderInfo().getSupplements().size() != 0 && Base.getOrderInfo().getSupplements().get(currentTimes).getFileType() != null) {
            // An entry not in state 1 goes on with an empty result list and the incoming status,
            // and continueOpt finishes this instance.
            if (Base.getOrderInfo().getSupplements().get(currentTimes).getFileState() != 1) {
                continueOpt(orderStatus, new ArrayList<>());
                return;
            }
            mSupplementType = StringUtils.stringToInt(this, Base.getOrderInfo().getSupplements().get(currentTimes).getFileType());
            // A notice builds its single result from the entry's material JSON, URL and version
            // before continueOpt runs.
            if (mSupplementType == SUPPLEMENT_TYPE_NOTICE) {
                List<ResultInfo> mResultInfos = new ArrayList<>();
                ResultInfo resultInfo = ResultInfo.strJsonToBan(Base.getOrderInfo().getSupplements().get(currentTimes).getMaterialValue());
                resultInfo.setUrl(Base.getOrderInfo().getSupplements().get(currentTimes).getFileUrl());
                resultInfo.setVersion(Base.getOrderInfo().getSupplements().get(currentTimes).getVersion());
                mResultInfos.add(resultInfo);
                continueOpt(orderStatus, mResultInfos);
            }
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
    }

    @Override
    protected String setToolbarTitle() {
        // This also sets mConfirmTxt for the back dialog; type 3 or any other value gives a null
        // title and dialog text.
        if (mSupplementType == SUPPLEMENT_TYPE_SUPPLEMENT) {
            mConfirmTxt = "补充协议";
            return "补充协议";
        } else if (mSupplementType == SUPPLEMENT_TYPE_OPINION) {
            mConfirmTxt = "征求意见函";
            return "征求意见函";
        }
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Here the material value is checked instead of the file type, since it is parsed as an
        // OssRemoteFile for the web view.
        if (Base.getOrderInfo() != null && Base.getOrderInfo().getSupplements() != null && Base.getOrderInfo().getSupplements().size() != 0 && Base.getOrderInfo().getSupplements().get(currentTimes).getMaterialValue() != null) {
            initWebview(JSON.parseObject(Base.getOrderInfo().getSupplements().get(currentTimes).getMaterialValue(), OssRemoteFile.class));
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
        setMybackListener("补充协议文件");
    }

    @Override
    public String setBtnTxt() {
        return "签署";
    }

    @Override
    public SupplementPreviewContract.IPresenter initPresenter() {
        return new SupplementPreviewPersenter();
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }


    @Subscribe
    public void finishActivity(FinishAcitivtyEvent finishAcitivtyEvent) {
        finish();
    }


    @Subscribe(tags = {@Tag("supplement_sign")})
    public void signResult(OrderInfo orderInfo) {
        // A null order would map to -1, which continueOpt reports with a toast at the last index.
        int type = orderInfo != null ? orderInfo.getState() : -1;
        List<ResultInfo> mResultInfos = new ArrayList<>();
        // Every supplement of the returned order becomes a result, not only the current one; e.g.
        // three supplements give three ResultInfo items.
        if (orderInfo.getSupplements().size() > 0) {
            for (int i = 0; i < orderInfo.getSupplements().size(); i++) {
                ResultInfo resultInfo = ResultInfo.strJsonToBan(orderInfo.getSupplements().get(i).getMaterialValue());
                resultInfo.setUrl(orderInfo.getSupplements().get(i).getFileUrl());
                resultInfo.setVersion(orderInfo.getSupplements().get(i).getVersion());
                mResultInfos.add(resultInfo);
            }
        }
        signContractSuccess(type, mResultInfos);
    }


    /**
     * Decodes the indicator_img resource, compresses it as PNG at quality 100 and returns the
     * bytes Base64 encoded with the default flags.
     */
    private String getBitmapStrBase64() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_img, null);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    public void signContractSuccess(int orderInfo, List<ResultInfo> resultInfos) {
        // The signature is counted before continueOpt, so the count passed forward or used for
        // filtering includes this one.
        mEffectiveTimes++;
        continueOpt(orderInfo, resultInfos);
    }


    public void continueOpt(int type, List<ResultInfo> resultInfos) {
        // Any status other than 11001 jumps to the last index, so the chain ends here; e.g. five
        // supplements and status -1 set currentTimes to 4.
        if (type != 11001) {
            currentTimes = Base.getOrderInfo().getSupplements().size() - 1;
        }
        // With three supplements, currentTimes 0 starts the next instance with sign_times 1, while
        // currentTimes 2 ends the chain.
        if (Base.getOrderInfo().getSupplements().size() > currentTimes + 1) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("sign_times", ++currentTimes);
            mBundle.putInt("effective_times", mEffectiveTimes);
            mBundle.putInt("order_status", type);
            ActivityUtil.next(this, SupplementPreviewActivity.class, mBundle);
        } else {
            // A -1 status shows a toast and returns before finish, so this screen stays open and
            // the host gets no callback.
            if (type == -1) {
                ToastUtil.showShort(this, "数据出错,请重试");
                return;
            }
            List<ResultInfo> effectiveResultInfos = ResultInfo.effectiveResultInfoList(resultInfos, mEffectiveTimes);
            // 11001 is passed first, then the order status, then only the results kept by
            // effectiveResultInfoList for mEffectiveTimes signatures.
            Base.callBackListener.signSuccess(11001, type, effectiveResultInfos);
            RxBus.get().post(new FinishAcitivtyEvent());
        }
        // Each path except the -1 status reaches this line and closes this instance, whether or
        // not a successor was started.
        finish();

    }

    @Override
    public void backClick() {
        showBackDialog(mConfirmTxt);
    }

    @Override
    public void onBackPressed() {
        showBackDialog(mConfirmTxt);
    }

    @Override
    public void onClickBottomBtnEvent() {
        toPanelActivity();
    }

    private void toPanelActivity() {
        Bundle mBundle = new Bundle();
        // Type 1 uses the supplement strings; otherwise the file type is parsed again and type 2
        // gets the opinion-letter strings, leaving title and content unset for any other type.
        if (mSupplementType == SUPPLEMENT_TYPE_SUPPLEMENT) {
            mBundle.putString("title", "补充协议签署");
            mBundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "补充协议"));
        } else if (StringUtils.stringToInt(this, Base.getOrderInfo().getSupplements().get(currentTimes).getFileType()) == SUPPLEMENT_TYPE_OPINION) {
            mBundle.putString("title", "征询意见函签署");
            mBundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "征询意见函"));
        }
        // This tag matches the @Tag on signResult, which is how the signing result returns to this
        // screen.
        mBundle.putString("rxbug_tag", "supplement_sign");
        // When Base.isIsOrg() is true, the flow goes to ContractAgencySealActivity instead of
        // ContractWebviewPanelActivity, and both get the same bundle.
        ActivityUtil.next(this, Base.isIsOrg() ? ContractAgencySealActivity.class : ContractWebviewPanelActivity.class, mBundle, false);

    }


}
