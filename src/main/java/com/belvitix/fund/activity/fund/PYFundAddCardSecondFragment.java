/*
 * Collects the holder's name, ID number, reserved phone and SMS code for the bank card passed in
 * through the arguments, then binds that card to a fund account. On creation it asks the
 * compliance endpoint whether an ID photo upload is hidden, optional or required. It fills name
 * and ID from the logged-in profile when the profile has them. A shared text watcher recomputes
 * realName, realCardId, phoneNo and smsCode on each edit and enables the submit and get-code
 * controls. Calls must go in order: request an SMS code, which stores fundCode and starts a
 * 60-second countdown; then submit, enter the trade password and call bindCard. If a scanned ID is
 * held, the photos are uploaded before the success events are posted.
 */
package com.belvitix.fund.activity.fund;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.AddCardSucceedEvent;
import com.belvitix.fund.eventbus.CloseAddCardPageEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.ComplianceCheckMode;
import com.belvitix.fund.model.IdCardModel;
import com.belvitix.fund.model.UploadIDCardResult;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.UserApis;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：添加基金银行卡界面
 */
public class PYFundAddCardSecondFragment extends BaseFundFragment {

    /**
     * True while the SMS countdown runs: it is set on each tick and cleared on start and finish.
     * While it is set, checkGetCodeEnable returns false, so typing a valid phone number cannot
     * re-enable the get-code control mid-countdown.
     */
    private boolean hasShowNoPhoneTips;

    public PYFundAddCardSecondFragment() {
    }

    /**
     * Builds the fragment from a Bundle made by getBundle; onGetArguments reads the same keys
     * back.
     */
    public static PYFundAddCardSecondFragment newInstance(Bundle bundle) {
        PYFundAddCardSecondFragment fragment = new PYFundAddCardSecondFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Packs the card details under fixed keys. These keys must match those read in onGetArguments,
     * or the matching field there stays null.
     */
    public static Bundle getBundle(String bankNum, String channelId, String bankName,
                                   String bankSimpleName /* 银行卡简称*/,
                                   String code,
                                   String bankImage /* 后台的图片地址*/,
                                   String cardType /* 证件类型 */) {

        Bundle bundle = new Bundle();
        bundle.putString("bank_num", bankNum);
        bundle.putString("channel_id", channelId);
        bundle.putString("bank_name", bankName);
        bundle.putString("bank_simple_name", bankSimpleName);
        bundle.putString("bank_code", code);
        bundle.putString("bank_image", bankImage);
        bundle.putString("card_type", cardType);
        return bundle;
    }

    /**
     * Fetches the compliance mode and shows or hides the ID upload row from it. mCheckMode is
     * stored here and read later by mustShowIdCardUpload, so checkInput enforces an upload only
     * after this request has returned a mode. On an empty result or a failure, mCheckMode is reset
     * to null and the row hidden, which means no upload is required.
     */
    private void loadShowIdCardInfo() {
        RetrofitClient.getRestful().create(FundApis.class)
                .getCompliance()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<ComplianceCheckMode>>(getLifecycleActivity(), true, true) {
                    @Override
                    public void onNext(ObjectData<ComplianceCheckMode> result) {
                        if (result != null && result.getData() != null) {
                            mCheckMode = result.getData();
                            // Any value other than "0" shows the row; "2" labels it required, and
                            // any other shown value labels it optional.
                            if (needShowIdCardUpload()) {
                                mLLUploadIdCard.setVisibility(View.VISIBLE);
                                SensorsTracker.upIdCardBind_1();
                                if (mustShowIdCardUpload()) {
                                    mTvMustUpload.setText("（必填）");
                                } else {
                                    mTvMustUpload.setText("（非必填）");
                                }
                            } else {
                                mLLUploadIdCard.setVisibility(View.GONE);
                            }
                        } else {
                            mCheckMode = null;
                            mLLUploadIdCard.setVisibility(View.GONE);
                            UIHelper.toastAPIError();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        // An empty server message falls back to the generic API error string
                        // before the toast.
                        if (TextUtils.isEmpty(msg)) {
                            msg = StringUtil.getString(R.string.api_error_msg);
                        }
                        UIHelper.toast(msg);
                        mCheckMode = null;
                        mLLUploadIdCard.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Only "2" makes the upload mandatory; false while mCheckMode is null.
     */
    private boolean mustShowIdCardUpload() {
        return mCheckMode != null && "2".equals(mCheckMode.getOpenAccountShowCard());
    }

    /**
     * True for every non-null mode whose value is not "0", so both the optional and the required
     * cases show the row.
     */
    private boolean needShowIdCardUpload() {
        return mCheckMode != null && !"0".equals(mCheckMode.getOpenAccountShowCard());
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        bankNo = bundle.getString("bank_num");
        channelId = bundle.getString("channel_id");
        bankName = bundle.getString("bank_name");
        bankCode = bundle.getString("bank_code");
        bankSimpleName = bundle.getString("bank_simple_name");
        bankImage = bundle.getString("bank_image");
        cardType = bundle.getString("card_type");
    }

    @Override
    protected void onNoArguments() {
        // Without arguments there is no card to bind, so the page goes back.
        back();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_add_bank_card_2;
    }

    private String bankNo;//银行卡号
    private String channelId;//开户渠道
    private String bankName;//银行卡名称
    private String bankCode;
    private String bankSimpleName;
    private String bankImage;
    /**
     * Scanned ID data received through onEventUploadIdCard; null until an upload result arrives.
     * When set, it triggers the photo upload after binding, feeds address, validity, birth and sex
     * into bindCard, and turns on the name/ID consistency check.
     */
    private IdCardModel idCardResult;

    /**
     * The 60-second SMS resend countdown; each new request cancels and replaces it, and onDestroy
     * cancels it.
     */
    private CountDownTimer timer;
    private String cardType;// 证件类型

    @BindView(R.id.ed_username)
    TextInputLayout mEdUsername;//姓名
    @BindView(R.id.ed_id)
    TextInputLayout mEdId;//身份证号
    @BindView(R.id.ed_phone)
    TextInputLayout mEdPhone;//预留手机号
    @BindView(R.id.ed_sms_code)//验证码
            TextInputLayout mEdSmsCode;
    /**
     * The four edit fields are taken from the TextInputLayouts in initViews, so they are null
     * until that runs.
     */
    private PYEditText mEtName;//姓名
    private PYEditText mEtIDCardNo;//身份证号
    private PYEditText mEtPhoneNo;//预留手机号
    private PYEditText mEtCode;//验证码
    @BindView(R.id.tv_verifycode_countdown)
    TextView tvSecond;//获取验证码
    /**
     * Values last gathered by checkSubmitEnable, getSmsCode or addFundCard. realName and
     * realCardId come from the profile when it has them, otherwise from the inputs.
     */
    private String realName, realCardId, phoneNo, smsCode;//真实姓名，真实身份证号，预留手机号，验证码
    /**
     * Value returned with the SMS code response. showTradePwdDlg refuses to continue while it is
     * empty, and bindCard sends it back to the server.
     */
    private String fundCode;
    @BindView(R.id.btn_submit)
    PYButton mBtnSubmit;//提交
    @BindView(R.id.tv_xieyi)
    TextView mTvXieyi;//查看相关协议
    @BindView(R.id.ll_authenticated)
    LinearLayout mLLAuthenticated;//实名认证过
    @BindView(R.id.ll_user_name)
    LinearLayout mLLUserName;//用户姓名
    @BindView(R.id.user_name)
    TextView mUserName;//用户 姓名
    @BindView(R.id.user_id)
    TextView mUserId;//用户 身份证号
    @BindView(R.id.ll_user_card_id)
    LinearLayout mLLUserCardID;//用户身份证号
    @BindView(R.id.ll_upload_id_card)
    LinearLayout mLLUploadIdCard;//用户 上传身份证
    @BindView(R.id.tv_update_state)
    TextView mTvUploadState;//是否已上传身份证
    @BindView(R.id.tv_must_upload)
    TextView mTvMustUpload;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_upload_label)
    TextView mTvUploadLabel;
    @BindView(R.id.tv_id_number)
    TextView mTvIdNumber;//身份证号
    /**
     * Profile from UserInfoManager, refreshed by bindUserData. When it carries a real name or ID
     * number, those take the place of the typed fields everywhere.
     */
    private UserInfo mUserInfo;
    /**
     * Compliance result from loadShowIdCardInfo; null before the response or after a failure.
     */
    private ComplianceCheckMode mCheckMode;
    private PopupTextAction mPopupTextAction;

    /**
     * One watcher is shared by all four inputs, so every edit re-evaluates both the submit and the
     * get-code controls.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // checkSubmitEnable also refreshes realName, realCardId, phoneNo and smsCode as a side
            // effect.
            mBtnSubmit.setEnabled(checkSubmitEnable());//提交按钮
            boolean enable = checkGetCodeEnable();
            tvSecond.setEnabled(enable);//获取验证码
        }
    };

    /**
     * Enabled once the unformatted phone text has a valid phone length and no countdown is
     * running.
     */
    private boolean checkGetCodeEnable() {
        return PhoneUtil.isPhoneLength(mEtPhoneNo.getNonFormatText()) && !hasShowNoPhoneTips;
    }

    /**
     * Gathers the current values, preferring profile data over the typed name and ID, then checks
     * minimum lengths. Card types "A" and "4" need an ID of at least 6 characters; every other
     * type needs at least 15. Name needs 1, phone 11 and code 4 characters. For example, a 3-digit
     * code keeps submit disabled however complete the rest is.
     */
    private boolean checkSubmitEnable() {//校验提交按钮 是否可点
        if (mUserInfo != null && !TextUtil.isEmptyWithNull(mUserInfo.getRealName())) {
            realName = mUserInfo.getRealName();
        } else {
            realName = mEtName.getText().toString().trim();
        }
        if (mUserInfo != null && !TextUtil.isEmptyWithNull(mUserInfo.getRealIDCard())) {
            realCardId = mUserInfo.getRealIDCard();
        } else {
            realCardId = mEtIDCardNo.getNonFormatText();
        }
        smsCode = mEtCode.getText().toString().trim();
        phoneNo = mEtPhoneNo.getNonFormatText();
        if ("A".equals(cardType) || "4".equals(cardType)) {
            return isLengthEnough(realName, 1) &&
                    isLengthEnough(realCardId, 6) &&
                    isLengthEnough(phoneNo, 11) &&
                    isLengthEnough(smsCode, 4);
        } else {
            return isLengthEnough(realName, 1) &&
                    isLengthEnough(realCardId, 15) &&
                    isLengthEnough(phoneNo, 11) &&
                    isLengthEnough(smsCode, 4);
        }
    }

    private boolean isLengthEnough(String str, int val) {
        // False for null or empty input; otherwise the length is compared with the minimum.
        return !TextUtil.isEmptyWithNull(str) && str.length() >= val;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for CloseAddCardPageEvent and IdCardModel events and starts the compliance
        // request that decides the upload row.
        EventBusUtil.register(this);
        loadShowIdCardInfo();
    }


    @Override
    protected void initViews() {
        EventBusUtil.register(this);
        // The edit texts are pulled out of the bound TextInputLayouts; the casts assume each
        // layout wraps a PYEditText.
        mEtName = (PYEditText) mEdUsername.getEditText();
        mEtIDCardNo = (PYEditText) mEdId.getEditText();
        mEtPhoneNo = (PYEditText) mEdPhone.getEditText();
        mEtCode = (PYEditText) mEdSmsCode.getEditText();
        mEtName.addTextChangedListener(textWatcher);
        mEtIDCardNo.addTextChangedListener(textWatcher);
        mEtPhoneNo.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
        // The icon is loaded from the server image address, with a local resource chosen from
        // bankSimpleName also passed in.
        BankCardIconManager.loadBankIcon(ivIcon, bankImage, BankIconConstant.getIconResource(bankSimpleName));
        tvCardNumber.setText(BankUtil.getShowCardNum(bankNo));
        // Profile data is bound before the card-type labels are set; setLabelByCardType then sets
        // the ID input's hint and format mode.
        bindUserData();

        // The span built here opens the agreements popup when tapped.
        MultiSpanUtil.create("查看 相关协议")
                .append("相关协议").setTextColorFromRes(R.color.common_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAgreementsPopup();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .into(mTvXieyi);

        setLabelByCardType(cardType);
    }

    /**
     * 根据证件类型 区分是内地 港澳 台湾
     */
    private void setLabelByCardType(String typeCode) {
        //0=内地,A=台湾,其他为港澳
        if ("0".equals(typeCode)) {
            // Type "0" gets the mainland ID card wording and "A" the Taiwan permit wording. Every
            // other value, "4" included, falls to the Hong Kong/Macau permit wording; only type
            // "0" switches the ID input to format mode 3.
            mTvUploadLabel.setText("上传身份证照片");
            mEdId.setHint("请输入身份证号");
            mTvIdNumber.setText("身份证号");
            mEtIDCardNo.setFormatMode(3);
        } else if ("A".equals(typeCode)) {
            mTvUploadLabel.setText("上传台湾居民来往大陆通行证照片");
            mEdId.setHint("请输入台湾居民来往大陆通行证号");
            mTvIdNumber.setText("台湾居民来往大陆通行证号");
            mEtIDCardNo.setFormatMode(0);
        } else {
            mTvUploadLabel.setText("上传港澳居民来往内地通行证照片");
            mEdId.setHint("请输入港澳居民来往内地通行证号");
            mTvIdNumber.setText("港澳居民来往内地通行证号");
            mEtIDCardNo.setFormatMode(0);
        }
    }

    /**
     * Builds the popup once and reuses it afterwards. Each entry's tag picks a URL from
     * HttpUrlUtil. Tag 6 exists only when bankSimpleName is "ABC"; an unmatched tag leaves url
     * null, so nothing opens.
     */
    private void showAgreementsPopup() {
        if (mPopupTextAction == null) {
            (mPopupTextAction = new PopupTextAction(getContext()))
                    .setTitle("查看协议")
                    .addData("《资金代扣及转账授权与承诺书》", 0)
                    .addData("《钱柜服务协议》", 1)
                    .addData("《风险提示书》", 2)
                    .addData("《基金销售适用性原则》", 3)
                    .addData("《普益财富投资者权益须知》", 4)
                    .addData("《普益财富网上交易协议》", 5)
                    .setOnSelectedListener(new PopupTextAction.OnActionClickedListener() {
                        @Override
                        public void onClicked(CharSequence text, int tag) {
                            String url = null;
                            switch (tag) {
                                case 0:
                                    url = HttpUrlUtil.URL_XY_ZJDKJZZSQYCNS();
                                    break;
                                case 1:
                                    url = HttpUrlUtil.URL_XY_QGFWXY();
                                    break;
                                case 2:
                                    url = HttpUrlUtil.URL_XY_FXTSS_JJ();
                                    break;
                                case 3:
                                    url = HttpUrlUtil.URL_XY_JJXSSYXYZ();
                                    break;
                                case 4:
                                    url = HttpUrlUtil.URL_XY_PYCFTZQYXZ();
                                    break;
                                case 5:
                                    url = HttpUrlUtil.URL_XY_PYCFWSJYXY();
                                    break;
                                case 6: //农行专有委托协议
                                    url = HttpUrlUtil.URL_ABC_BANK_TRUST_AGREEMENT();
                                    break;
                            }
                            if (StringUtil.noEmpty(url)) {
                                PYWebViewLauncher.getRouter(PYFundAddCardSecondFragment.this)
                                        .setTitle(String.valueOf(text))
                                        .setUrl(url)
                                        .start();
                            }
                        }
                    });
            // The extra entry is added inside the one-time construction, after the listener, so it
            // also appears on every later showing.
            if ("ABC".equals(bankSimpleName)) {
                mPopupTextAction.addData("《农行专有委托协议》", 6);
            }
        }
        mPopupTextAction.showPopupWindow();
    }


    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        super.onLoginSuccess(userInfo);
        // A login while the page is open re-reads the profile so authenticated data replaces the
        // inputs.
        bindUserData();
    }

    /**
     * Reads the current profile. When it has a real name or ID number, that value is shown
     * read-only, the matching input is hidden and the value is copied into realName or realCardId.
     * With no profile nothing changes and the inputs stay editable.
     */
    private void bindUserData() {
        mUserInfo = UserInfoManager.get().getUserInfo();
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getRealName())) {
                mUserName.setText(mUserInfo.getRealName());
                realName = mUserInfo.getRealName();
                //弹起来
                KeyBoardUtil.open(mEtPhoneNo);
                mLLAuthenticated.setVisibility(View.VISIBLE);
                mLLUserName.setVisibility(View.VISIBLE);
                mEdUsername.setVisibility(View.GONE);
            } else {
                KeyBoardUtil.open(mEtName);
            }
            String realIDCard = mUserInfo.getRealIDCard();
            String ID_TYPE = mUserInfo.getID_TYPE();
            if (!TextUtils.isEmpty(realIDCard)) {
                if ("0".equals(ID_TYPE)) {
                    // For type "0" the middle is masked: an 18-character number keeps its first
                    // six characters and, through substring from index 14, its last four.
                    mUserId.setText(realIDCard.substring(0, 6) + " **** **** " + realIDCard.substring(14));
                } else {
                    mUserId.setText(realIDCard);
                }
                realCardId = mUserInfo.getRealIDCard();
                mLLAuthenticated.setVisibility(View.VISIBLE);
                mLLUserCardID.setVisibility(View.VISIBLE);
                mEdId.setVisibility(View.GONE);
            }
            // Focus ends on the phone field whenever a profile exists.
            mEtPhoneNo.requestFocus();
        }
    }

    /**
     * Gate run before requesting the SMS code and before the password dialog. It blocks when the
     * upload is required but nothing was scanned, or when the scan disagrees with the name or ID.
     * Both blocks apply only to types "0", "A" and "4"; any other type passes.
     */
    private boolean checkInput() {
        if (mustShowIdCardUpload()) { //需要上传身份证照片
            if (idCardResult == null) {
                if ("0".equals(cardType)) {
                    UIHelper.toast("请先上传身份证照片");
                    return false;
                } else if ("A".equals(cardType)) {
                    UIHelper.toast("请先上传台湾居民来往大陆通行证照片");
                    return false;
                } else if ("4".equals(cardType)) {
                    UIHelper.toast("请先上传港澳居民来往内地通行证照片");
                    return false;
                }
            }
        }
        if (!isUserInputSameScanner()) {
            if ("0".equals(cardType)) {
                UIHelper.toast("信息错误，请确认个人信息是否正确，或重新上传身份证。");
                return false;
            } else if ("A".equals(cardType)) {
                UIHelper.toast("信息错误，请确认个人信息是否正确，或重新上传台湾居民来往大陆通行证。");
                return false;
            } else if ("4".equals(cardType)) {
                UIHelper.toast("信息错误，请确认个人信息是否正确，或重新上传港澳居民来往内地通行证。");
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.tv_verifycode_countdown)
    public void initEtCode() {//获取验证码
        getSmsCode();
    }

    /**
     * Runs checkInput and refreshes name and ID from the inputs when the profile lacks them. It
     * then requests a code for the "bindCard" purpose with the card, phone, channel and card type.
     * Results are ignored once the fragment is detached.
     */
    private void getSmsCode() {
        if (!checkInput()) return;
        if (mUserInfo == null || TextUtil.isEmptyWithNull(mUserInfo.getRealIDCard())) {
            realCardId = mEtIDCardNo.getNonFormatText();
        }
        if (mUserInfo == null || TextUtil.isEmptyWithNull(mUserInfo.getRealName())) {
            realName = mEtName.getText().toString().trim();
        }
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .bindCardSmsCode(realCardId, bankNo, mEtPhoneNo.getNonFormatText(), realName, channelId, cardType, "bindCard")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(getLifecycleActivity(), false, true) {
                    @Override
                    public void onNext(ObjectData result) {
                        if (!isFragmentDetach()) {
                            handlerGetSmsCodeSucceed(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        if (!isFragmentDetach()) {
                            if (!TextUtil.isNotEmptyWithNull(msg))
                                msg = StringUtil.getString(R.string.api_error_msg);
                            // Codes 1001 to 1004 show the server message in a dialog; any other
                            // failure is a toast.
                            if (code >= 1001 && code <= 1004) {
                                PYAlertDialog.create(PYFundAddCardSecondFragment.this.getContext(), null, msg, 16,
                                        new SimpleDialogButtonClickListener() {
                                            @Override
                                            public boolean onPositiveClicked() {
                                                return true;
                                            }
                                        }).show();
                            } else {
                                UIHelper.toast(msg);
                            }
                        }
                    }
                }.setOnFailPageListener(new OnResponseListener.OnFailPageListener() {
                    @Override
                    public void onFailPage(int i, String s, String s1) {

                    }
                }));
    }

    /**
     * Stores fundCode from the extra data, or an empty string when there is none, then restarts
     * the countdown and toasts the server message.
     */
    private void handlerGetSmsCodeSucceed(ObjectData result) {
        String msg;
        msg = TextUtil.isNotEmptyWithNull(result.getErrorMessage()) ? result.getErrorMessage() :
                StringUtil.getString(R.string.api_error_msg);
        if (result != null) {
            fundCode = result.getDubboExtraData() != null ? result.getDubboExtraData().getRESULT() : "";
            startCountDown();
            UIHelper.toast(result.getErrorMessage());
        } else {
            UIHelper.toast(msg);
        }
    }

    /**
     * Final bind call, using the trade password from the dialog. Address, validity, birth and sex
     * come from the scan when one exists and are empty strings otherwise. On success with a scan,
     * the session update and success events wait for the photo upload; without one, they fire at
     * once.
     */
    private void addFundCard(String tradePwd) {
        if (mUserInfo == null || TextUtil.isEmptyWithNull(mUserInfo.getRealIDCard())) {
            realCardId = mEtIDCardNo.getNonFormatText();
        }
        if (mUserInfo == null || TextUtil.isEmptyWithNull(mUserInfo.getRealName())) {
            realName = mEtName.getText().toString().trim();
        }
        String address = "";
        String validDate = "";
        String birth = "";
        String sex = "";
        if (idCardResult != null) {
            address = idCardResult.getAddress();//地址
        }
        if (idCardResult != null) {
            validDate = idCardResult.getValidDate();//有效期
        }
        if (idCardResult != null) {
            birth = idCardResult.getBirth();//生日
        }
        if (idCardResult != null) {
            sex = idCardResult.getSex();//性别
        }
        LogHelper.trace("address--validDate--birthday:" + address + "--" + validDate + "--" + birth);
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .bindCard(realName, realCardId, bankNo, mEtPhoneNo.getNonFormatText(), mEtCode.getNonFormatText(), "", channelId, bankName, "T", fundCode, tradePwd, address, validDate, birth, cardType, sex)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(getLifecycleActivity(), false, true) {
                    @Override
                    public void onNext(ObjectData result) {
                        SensorsTracker.bindCardResult("是", "", bankName);//绑卡结果埋点
                        //上传照片 和身份证信息 一起
                        if (idCardResult != null) {
                            if (getLifecycleActivity() instanceof BaseActivity) {
                                uploadPhoto(((BaseActivity)getLifecycleActivity()), idCardResult);
                            }
                        } else {
                            // Refreshes the session with the new card number, then posts
                            // AddCardSucceedEvent and the RnEventManager bind notice.
                            LoginManager.INSTANCE.updateSession(
                                    (BaseActivity)getLifecycleActivity(),
                                    bankNo
                            );
                            EventBusUtil.post(new AddCardSucceedEvent());
                            RnEventManager.postBindCardSucceed(bankNo);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        SensorsTracker.bindCardResult("否", msg, bankName);//绑卡结果埋点
                        if (!isFragmentDetach()) {
                            handlerBindCardFail(code, msg);
                        }
                    }
                }.setOnFailPageListener(new OnResponseListener.OnFailPageListener() {
                    @Override
                    public void onFailPage(int code, String msg, String errorType) {
                    }
                }));
    }

    /**
     * Clears the SMS code field, which fires the watcher and disables submit until a new code is
     * typed. Codes 1001 to 1004 show the server message in a dialog. 1005 shows a fixed notice
     * that the earlier card is still under account-closing review. Anything else is a toast.
     */
    private void handlerBindCardFail(int code, String msg) {
        if (!TextUtil.isNotEmptyWithNull(msg)) msg = StringUtil.getString(R.string.api_error_msg);
        mEtCode.setText("");
        if (code >= 1001 && code <= 1004) {
            PYAlertDialog.create(getContext(), null, msg, 16,
                    new SimpleDialogButtonClickListener() {
                        @Override
                        public boolean onPositiveClicked() {
                            return true;
                        }
                    }).show();
        } else if (code == 1005) {//正在销户
            String message = "您的银行卡正在销户审核中，请待原银行卡销户完成后再进行绑卡操作。";
            PYAlertDialog.create(getContext(), null, message, 16,
                    new SimpleDialogButtonClickListener() {
                        @Override
                        public boolean onPositiveClicked() {
                            return true;
                        }
                    }).setPositiveText("我知道了").show();
        } else {
            UIHelper.toast(msg);
        }
    }

    /**
     * Returns true, meaning no mismatch, when there is no scan or no profile. Otherwise it
     * compares the scanned name with the profile's real name when that is set, or else with the
     * typed name.
     */
    private boolean isUserNameInputSameScanner() {
        if (
                idCardResult == null
        ) return true;
        if (mUserInfo == null) return true;
        if (!TextUtils.isEmpty(mUserInfo.getRealName())) {
            return idCardResult.getName().equals(mUserInfo.getRealName());
        } else {
            return idCardResult.getName().equals(mEtName.getNonFormatText().trim());
        }
    }

    /**
     * Same rule for the ID number: with both a scan and a profile, the scanned number must equal
     * the profile's ID, or the typed ID when the profile has none.
     */
    private boolean isUserIdCardInputSameScanner() {
        if (idCardResult == null
        ) return true;
        if (mUserInfo == null) return true;
        if (!TextUtils.isEmpty(mUserInfo.getRealIDCard())) {
            return idCardResult.getIdNum().equals(mUserInfo.getRealIDCard());
        } else {
            return idCardResult.getIdNum().equals(mEtIDCardNo.getNonFormatText().trim());
        }
    }

    private boolean isUserInputSameScanner() {
        // Both checks must hold; checkInput shows the re-upload message when either fails.
        return isUserNameInputSameScanner() && isUserIdCardInputSameScanner();
    }

    /**
     * Submit path: after checkInput and refreshing realCardId, it requires a non-empty fundCode,
     * which only a successful SMS request sets. It then asks for the trade password and passes it
     * to addFundCard.
     */
    private void showTradePwdDlg() {
        if (!checkInput()) return;

        if (mUserInfo == null || TextUtil.isEmptyWithNull(mUserInfo.getRealIDCard())) {
            realCardId = mEtIDCardNo.getNonFormatText();
        }
        if (TextUtils.isEmpty(fundCode)) {
            UIHelper.toast(R.string.get_sms_code_first);
            return;
        }
        PYPasswordInputDialog.create(getLifecycleActivity(), R.string.input_trade_pwd, 0, 18, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String result) {
                addFundCard(result);
                return true;
            }
        }).show();
    }

    /**
     * Replaces any running timer, then counts 60 seconds in 1-second ticks. Each tick shows the
     * whole seconds left, so 59,400 ms remaining displays 59, and keeps the get-code control
     * disabled. onFinish re-enables it and shows the resend text.
     */
    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hasShowNoPhoneTips = false;
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                int time = (int) (l / 1000);
                tvSecond.setEnabled(false);
                tvSecond.setText(StringUtil.getString(R.string.count_down_second, time));
                hasShowNoPhoneTips = true;
            }

            @Override
            public void onFinish() {
                tvSecond.setEnabled(true);
                tvSecond.setTextColor(UIHelper.getColor(R.color.fund_blue));
                tvSecond.setText("重新获取");
                hasShowNoPhoneTips = false;
            }
        };
        timer.start();
    }

    @Subscribe
    public void onEvent(CloseAddCardPageEvent event) {
        // Closes the host with RESULT_OK when a CloseAddCardPageEvent is posted; skipped when no
        // activity is attached.
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().setResult(Activity.RESULT_OK);
            finishActivity();
        }
    }

    @Subscribe
    public void onEventUploadIdCard(IdCardModel idCardRet) {
        if (idCardRet != null) {
            idCardResult = idCardRet;
            mTvUploadState.setTextColor(getContext().getResources().getColor(R.color.colorTextGreen));
            mTvUploadState.setText("已上传");
            if (mUserInfo == null || TextUtil.isEmptyWithNull(mUserInfo.getRealName())) {
                mEtName.setText(idCardResult.getName());
            }
            if (mUserInfo == null || TextUtil.isEmptyWithNull(mUserInfo.getRealIDCard())) {
                mEtIDCardNo.setText(idCardResult.getIdNum());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so its ticks stop touching views after destruction, then
        // unregisters from the event bus.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_submit, R.id.ll_upload_id_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                SensorsTracker.bindCardStep3();//"3. 用户提交要注册基金账户的意愿"埋点
                showTradePwdDlg();
                break;
            case R.id.ll_upload_id_card:
                SensorsTracker.upIdCardBind_2();//上传身份证入口点击
                ActivityLauncher.startToBindCardIdCardUploadActivity(mContext, cardType);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Multipart upload of the scanned fields and photos after a successful bind. Dates are
     * normalised on the model itself, which is idCardResult, before the later fields are added.
     */
    private void uploadPhoto(BaseActivity activity, IdCardModel model) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("IDCARD_NO", toRequestBody(model.getIdNum()));//证件号码
        params.put("idType", toRequestBody(cardType));
        params.put("ADDRESS", toRequestBody(model.getAddress()));//地址
        params.put("VAILD_DATE", toRequestBody(model.getValidDate()));//有效期限
        // Both validity fields are added before the dot removal below, so they carry the value as
        // scanned; only the model is updated afterwards.
        params.put("idCardPeriod", toRequestBody(model.getValidDate()));

        String cardPeriod = model.getValidDate();
        if (!TextUtils.isEmpty(cardPeriod)) {
            // Dots are stripped from the validity period, so a value of the form a.b.c becomes
            // abc; a value without dots is left as is.
            if (cardPeriod.contains(".")) {
                cardPeriod = cardPeriod.replaceAll("\\.", "");
            } else {
                cardPeriod = model.getValidDate();
            }
        }
        String birth = model.getBirth();
        // A slash-separated birth value is rebuilt from its first three parts: one-character parts
        // are zero-padded and there are no separators, so parts "x", "3", "7" join as "x0307".
        // With fewer than three parts the builder stays empty and birth becomes an empty string.
        if (!TextUtils.isEmpty(birth) && birth.contains("/")) {
            StringBuilder sb = new StringBuilder("");
            String[] split = birth.split("/");
            if (split != null && split.length >= 3) {
                sb.append(split[0]);
                if (split[1].length() == 1) {
                    sb.append("0" + split[1]);
                } else {
                    sb.append(split[1]);
                }
                if (split[2].length() == 1) {
                    sb.append("0" + split[2]);
                } else {
                    sb.append(split[2]);
                }
            }
            model.setBirth(sb.toString());
        }
        model.setValidDate(cardPeriod);

        params.put("userName", toRequestBody(model.getName()));//姓名
        params.put("sex", toRequestBody(model.getSex()));//性别
        params.put("nation", toRequestBody(model.getNation()));//民族
        params.put("birth", toRequestBody(model.getBirth()));//出生
        params.put("authority", toRequestBody(model.getAuthority()));//发证机关

        // The front photo path is always used; the back photo is added only when its path is
        // non-empty.
        File fileFront = new File(model.getFrontNativePath());
        RequestBody requestBodyFront = RequestBody.create(MediaType.parse("image/*"), fileFront);
        // The key embeds a file name, so the part header carries filename front.jpg alongside the
        // FILE_DATA name.
        params.put("FILE_DATA\";filename=\"front.jpg", requestBodyFront);
        if (!TextUtils.isEmpty(model.getBackNativePath())) {
            File fileBack = new File(model.getBackNativePath());
            RequestBody requestBodyBack = RequestBody.create(MediaType.parse("image/*"), fileBack);
            params.put("FILE_DATA\";filename=\"back.jpg", requestBodyBack);
        }

        RetrofitClient.getRestful()
                .create(UserApis.class)
                .uploadIDCard(params)
                .compose(activity.normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UploadIDCardResult>>(getContext(), false, true) {

                    @Override
                    public void onNext(ObjectData<UploadIDCardResult> result) {
                        // Success and failure are only tracked here; the session update and
                        // success events are posted in onComplete.
                        if (result != null
                                && result.getData() != null
                                && result.getData().isSuccess()) {
                            LoginManager.INSTANCE.checkIdCardUploadState();
                            SensorsTracker.upIdCardResult("绑卡的上传身份证", "是", "");
                        } else {
                            SensorsTracker.upIdCardResult("绑卡的上传身份证", "否", result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        super.onFailure(e, code, msg);
                        SensorsTracker.upIdCardResult("绑卡的上传身份证", "否", msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Posts the same session update and success events as the no-scan branch
                        // of addFundCard.
                        LoginManager.INSTANCE.updateSession(
                                (BaseActivity)getLifecycleActivity(),
                                bankNo
                        );
                        EventBusUtil.post(new AddCardSucceedEvent());
                        RnEventManager.postBindCardSucceed(bankNo);
                    }
                });

    }

    private RequestBody toRequestBody(String text) {
        // Null or empty text becomes an empty text/plain part, so every key is still sent.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    @Override
    protected void loadNetData() {
    }
}
