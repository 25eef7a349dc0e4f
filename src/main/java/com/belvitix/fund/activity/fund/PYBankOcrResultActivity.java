/*
 * Shows the bank card number from the latest WbCloudOcrSDK scan, split across up to five editable
 * fields next to the cropped card photo, and lets the user correct and confirm it. onInitView
 * pulls the result from the SDK singleton, fills the fields, starts an asynchronous load of the
 * supported-bank list and wires the two click listeners. Confirming rebuilds the number from the
 * fields. Credit cards and matched banks whose status is not normal are stopped with a red hint.
 * Any other number is broadcast and posted as an OCRResultEvent, and the screen finishes.
 * mSupportBanks is shared between the network callback and both click handlers.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nanchen.bankcardutil.BankInfoUtil;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.eventbus.OCRResultEvent;
import com.belvitix.fund.model.SupportBankInfo;
import com.belvitix.fund.model.SupportBankList;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.helper.ScanBankCardHelper;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXBankCardResult;

import java.util.ArrayList;

public class PYBankOcrResultActivity extends BaseActivity {
    /**
     * Intent extra key read in onInitView; its value ends up in idType and decides which of the
     * two supported-bank lists getSupportBanks keeps.
     */
    public static String ID_TYPE = "idType";
    @BindView(R.id.iv_bank_pic)
    ImageView mIvBankPic;
    @BindView(R.id.et_num1)
    EditText mEtNum1;
    @BindView(R.id.et_num2)
    EditText mEtNum2;
    @BindView(R.id.et_num3)
    EditText mEtNum3;
    @BindView(R.id.et_num4)
    EditText mEtNum4;
    @BindView(R.id.et_num5)
    EditText mEtNum5;
    @BindView(R.id.tv_sure)
    PYTextView mTvSure;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_support_bank)
    TextView mTvSupportBank;

    /**
     * Taken from the SDK singleton in onInitView; the screen finishes there unless both the number
     * and the photo are present, so later code can use both.
     */
    private EXBankCardResult mBankCardResult;
    /**
     * Stays null until the bank-list request succeeds; the support-bank click and checkBankStatus
     * both treat null as "not loaded yet".
     */
    private ArrayList<SupportBankInfo> mSupportBanks;
    /**
     * "0" (the default) or empty selects getBankList in getSupportBanks; any other value selects
     * getOtherBankList.
     */
    private String idType = "0";

    @Override
    public void onHandleIntent(Intent it) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_ocr_result;
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    protected void onInitView(View view) {
        if(getIntent()!=null&&getIntent().hasExtra(ID_TYPE)){
            idType= getIntent().getStringExtra(ID_TYPE);
        }
        mBankCardResult = WbCloudOcrSDK.getInstance().getBankCardResult();
        // Without a number or a photo there is nothing to show, so the screen toasts an error and
        // closes before any field is filled or the request is sent.
        if (mBankCardResult == null || TextUtils.isEmpty(mBankCardResult.bankcardNo) || mBankCardResult.bankcardNoPhoto == null) {
            UIHelper.toast("OCR识别错误");
            finish();
            return;
        }
        Bitmap bitmap = mBankCardResult.bankcardNoPhoto;
        mIvBankPic.setImageBitmap(bitmap);
        // Each field takes four characters. With 19 digits, fields one to four get 0-4, 4-8, 8-12
        // and 12-16, and the fifth field gets the last 3 and is made visible. With 15 digits,
        // subSequence(12, 16) throws and the catch swallows it, so field four stays empty and
        // field five stays hidden.
        try {
            mEtNum1.setText(mBankCardResult.bankcardNo.subSequence(0, 4));
            mEtNum2.setText(mBankCardResult.bankcardNo.subSequence(4, 8));
            mEtNum3.setText(mBankCardResult.bankcardNo.subSequence(8, 12));
            mEtNum4.setText(mBankCardResult.bankcardNo.subSequence(12, 16));
            if (mBankCardResult.bankcardNo.length() > 16) {
                mEtNum5.setText(mBankCardResult.bankcardNo.substring(16));
                mEtNum5.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent before the listeners are set; a confirm tap before it returns finds mSupportBanks
        // null, so checkBankStatus lets the number through without a bank check.
        getSupportBanks();
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bankCardNo = mEtNum1.getText().toString()
                        + mEtNum2.getText().toString()
                        + mEtNum3.getText().toString()
                        + mEtNum4.getText().toString();
                // isShown only counts the fifth field when it is visible, which onInitView
                // arranges only for scanned numbers longer than 16 characters.
                if (mEtNum5.isShown()) {
                    bankCardNo += mEtNum5.getText().toString();
                }
                // Every exit path, including these early returns, still reports the click to the
                // analytics helper.
                if (TextUtils.isEmpty(bankCardNo)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (checkIsCreditCard(bankCardNo)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // checkBankStatus only returns false for a matched bank whose status is not
                // normal; the red hint then stays and the screen remains open for another card.
                if (checkBankStatus(bankCardNo)) {
                    ScanBankCardHelper.sendBroadcast(getContext(), bankCardNo);
                    EventBusUtil.post(new OCRResultEvent(bankCardNo));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvSupportBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the list has loaded, the tap does nothing but the analytics call.
                if (mSupportBanks != null) {
                    startActivity(PYFundBankLimitActivity.getIntent(PYBankOcrResultActivity.this, mSupportBanks,"-1",true));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs the credit-card check on the scanned number right away, so the red hint is already
        // showing before the first tap; the returned flag is not needed here.
        checkIsCreditCard(mBankCardResult.bankcardNo);
    }

    /**
     * 检查是否是信用卡
     */
    private boolean checkIsCreditCard(String bankCardNo) {
        // BankInfoUtil derives the card type from the number itself; only the exact string "信用卡"
        // counts as a match.
        BankInfoUtil bankInfoUtil = new BankInfoUtil(bankCardNo);
        if ("信用卡".equals(bankInfoUtil.getCardType())) {
            changeBankHintTxt("暂不支持信用卡，请换卡后再试");
            return true;
        }
        return false;
    }

    /**
     * Shared by the credit-card check and onBankSelected: replaces the hint text, turns it red,
     * then calls apply on the confirm button.
     */
    private void changeBankHintTxt(String text) {
        mTvHint.setText(text);
        mTvHint.setTextColor(UIHelper.getColor(R.color.common_red));
        mTvSure.apply();
    }

    private void getSupportBanks() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getBankCardList()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SupportBankList>>(getContext(), true, true) {
                    @Override
                    public void onNext(ObjectData<SupportBankList> supportBankListObjectData) {
                        // The response can arrive after the activity has closed. In that case, and
                        // when there is no data, mSupportBanks keeps its old value.
                        if (!isActivityAlive() || supportBankListObjectData == null || supportBankListObjectData.getData() == null) {
                            return;
                        }
                        // For example, idType "1" keeps getOtherBankList, and "0" or an empty
                        // value keeps getBankList.
                        mSupportBanks= !"0".equals(idType)&&!TextUtils.isEmpty(idType)?supportBankListObjectData.getData().getOtherBankList(): supportBankListObjectData.getData().getBankList();
                    }

                    @Override
                    public void onFailure(ApiException e, int statusCode, String msg) {
                        // Failure is left to the base listener; mSupportBanks stays null, so
                        // confirming falls back to accepting the number.
                        super.onFailure(e, statusCode, msg);
                    }

                });
    }

    /**
     * 判断银行卡状态
     */
    private boolean checkBankStatus(String bankCardNo) {
        if (TextUtils.isEmpty(bankCardNo)) {
            return false;
        }
        // Built once per call; the bank name it yields is compared against each entry's simple
        // name, and the first match decides the result.
        BankInfoUtil bankInfoUtil = new BankInfoUtil(bankCardNo);
        if (mSupportBanks != null && mSupportBanks.size() > 0) {
            for (SupportBankInfo bankInfo : mSupportBanks) {
                String name=bankInfoUtil.getBankName();
                if (bankInfo.getZhSimpleName().equals(name)) {
                    return onBankSelected(bankInfo);
                }
            }
        }
        // Reached when the list is null or empty, or when no entry's name matches, so unknown
        // banks are accepted.
        return  true;
    }

    /**
     * Returns the entry's isNormal flag; when it is false, the entry's channel status text becomes
     * the red hint before returning.
     */
    private boolean onBankSelected(SupportBankInfo selectBank) {
        if (!selectBank.isNormal()) {
            changeBankHintTxt(selectBank.getChannelStatus());
        }
        return selectBank.isNormal();
    }
}
