/*
 * Runs the first page of fund card binding: the user picks an ID type, enters a card number,
 * chooses or auto-matches the issuing bank, and sets a trade password if the account has none yet.
 * initViews loads the account-access flags and the supported-bank list over the network, then
 * decides the ID type and whether the password rows show. It also attaches one TextWatcher so
 * every edit rechecks the Next button. A bank can be chosen in the bank-limit activity, matched
 * from an OCR card number, or cleared when the ID type changes. The card number, bank fields and
 * ID-type id are then bundled for the second page.
 */
package com.belvitix.fund.activity.fund;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.nanchen.bankcardutil.BankInfoUtil;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.CloseAddCardPageEvent;
import com.belvitix.fund.eventbus.OCRResultEvent;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.AccountAccess;
import com.belvitix.fund.model.OCRBankResults;
import com.belvitix.fund.model.SupportBankInfo;
import com.belvitix.fund.model.SupportBankList;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.PYOCRUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.util.register.RegLoginUtil;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.popup.PopupBottomSheet;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.PermissionUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.edit.PYEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

/**
 * 基金+的绑卡模式（第一页）
 */
public class PYFundAddCardFirstFragment extends BaseFundFragment {
    /**
     * Pairs the id code passed to the bank-list choice, OCR and the second page with its display
     * title; the three instances are built in initViews, and their array order must match the ids
     * {0, 1, 2} used by the ID-type sheet.
     */
    public class IdTypeModel {
        private String id;
        private String title;

        public IdTypeModel(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    @BindView(R.id.sv_content)
    ScrollView mSVContent;
    @BindView(R.id.btn_next)
    Button btnSubmit;
    @BindView(R.id.btn_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_id_type)
    TextView mTvIdType;
    @BindView(R.id.iv_new_pwd_toggle)
    ImageView mPasswordToggle;
    @BindView(R.id.iv_confirm_pwd_toggle)
    ImageView mConfirmPasswordToggle;
    private UserInfo userInfo;

    /**
     * Filled only in initViews, so any read before initViews runs sees null slots.
     */
    private IdTypeModel[] idTypeModels = new IdTypeModel[3];
    @BindView(R.id.v_id_type_divider)
    View mDivider;
    @BindView(R.id.ll_id_type)
    LinearLayout mLLIdType;

    @BindView(R.id.empty)
    PYDrawableTextView mEmpty;

    /**
     * When true, the password rows are hidden, checkSubmitEnable drops the password requirement
     * and Next goes straight to the second page; it is also set true after a password is stored
     * successfully.
     */
    private boolean hasTradePwd = false;//是否有交易密码？

    /**
     * Its id chooses which bank list applies, is passed to OCR scanning and is sent to the second
     * page.
     */
    private IdTypeModel currentIdType = null;
    /**
     * True once the user already has a real ID card on file; onIdTypeClick then ignores taps, so
     * the ID type stays fixed.
     */
    private boolean openFund = false;

    /**
     * These bank fields are always set together by onBankSelected and reset together by cleanBank;
     * only bankName's emptiness gates the Next button.
     */
    private String bankCode;
    private String bankImage;
    private String bankImage_disable;
    private String bankName;
    private String bankSimpleName;
    private String channelId;
    /**
     * Kept whole so that switching ID type can pick the other list without fetching again.
     */
    private SupportBankList mBankList;
    private ArrayList<SupportBankInfo> mSupportBankList;
    private PopupMenu mMenu = null;

    public static PYFundAddCardFirstFragment newInstance(Bundle bundle) {
        PYFundAddCardFirstFragment f = new PYFundAddCardFirstFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Stores the flag under the key "pyt_card_bind_fund" for newInstance.
     */
    public static Bundle getBundle(boolean cardBindFund) {
        Bundle b = new Bundle();
        b.putBoolean("pyt_card_bind_fund", cardBindFund);
        return b;
    }

    private PYEditText cetBankNum, cetPwd, cetConfirmPwd;//银行卡号、交易密码
    @BindView(R.id.input_layout_car_id)
    TextInputLayout mCardIdInputLayout;
    @BindView(R.id.input_layout_pwd)
    TextInputLayout mPwdInputLayout;
    @BindView(R.id.input_layout_pwd_2)
    TextInputLayout mPwdInputLayout2;

    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.tv_confirm_pwd)
    TextView mTvConfirmPwd;

    @BindView(R.id.rl_trade_pwd)
    LinearLayout rlTradePwd;

    @BindView(R.id.tv_support_bank_more)
    TextView mTvSupportCard;

    /**
     * Next is enabled only when a bank is chosen, the card number is long enough, and either a
     * password exists or both password fields have at least 6 characters. For example, with no
     * password, a card entered and a bank chosen, "12345" in one field keeps the button disabled
     * until a sixth digit is typed.
     */
    private boolean checkSubmitEnable() {
        return (hasTradePwd || (cetPwd.isLengthEnough(6) && cetConfirmPwd.isLengthEnough(6)))
                && cetBankNum.isLengthEnough()
                && !TextUtils.isEmpty(bankName);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            // Labels are refreshed first so the red hint and the button state change on the same
            // keystroke.
            checkPwd();
            btnSubmit.setEnabled(checkSubmitEnable());
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_add_bank_card;
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    protected void onGetArguments(Bundle arguments) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected void initViews() {
        // Registered before any request so OCR results and the close event can reach this page;
        // onDestroy unregisters it.
        EventBusUtil.register(this);

        // Asynchronous: mAccountAccess stays null until the response arrives, and ID-type
        // switching is blocked until then.
        queryAccountAccess();

        userInfo = UserInfoManager.get().getUserInfo();

        idTypeModels[0] = new IdTypeModel("0", "身份证");
        idTypeModels[1] = new IdTypeModel("4", "港澳居民来往内地通行证");
        idTypeModels[2] = new IdTypeModel("A", "台湾居民来往大陆通行证");
        // Default is the identity-card entry; for opened accounts it is overridden just below.
        currentIdType = idTypeModels[0];
        //已开户时按用户的证件类型显示，且不可切换
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRealIDCard())) {
            openFund = true;
            // ID_TYPE "4" and "A" map to the matching models; any other value, including null,
            // falls back to index 0.
            if ("4".equals(userInfo.getID_TYPE())) {
                currentIdType = idTypeModels[1];
            } else if ("A".equals(userInfo.getID_TYPE())) {
                currentIdType = idTypeModels[2];
            } else {
                currentIdType = idTypeModels[0];
            }
        }

        mTvIdType.setText(currentIdType.title);

        // The fields are taken from their TextInputLayouts and cast, so each layout must contain a
        // PYEditText.
        cetBankNum = (PYEditText) mCardIdInputLayout.getEditText();
        cetPwd = (PYEditText) mPwdInputLayout.getEditText();
        cetConfirmPwd = (PYEditText) mPwdInputLayout2.getEditText();

        cetPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        cetConfirmPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        // Hints are both disabled and emptied on all three layouts, so no floating label shows.
        mCardIdInputLayout.setHintEnabled(false);
        mCardIdInputLayout.setHint("");
        mPwdInputLayout.setHintEnabled(false);
        mPwdInputLayout.setHint("");
        mPwdInputLayout2.setHintEnabled(false);
        mPwdInputLayout2.setHint("");

        //是否已有交易密码
        if (UserInfoManager.get().hasTradePwd()) {
            rlTradePwd.setVisibility(View.GONE);
            hasTradePwd = true;
        } else {
            rlTradePwd.setVisibility(View.VISIBLE);
            hasTradePwd = false;
        }
        mUserInfo = UserInfoManager.get().getUserInfo();
        InputFilter[] input = new InputFilter[1];
        // Accounts on the old password input get a 16-character cap on both fields; the other
        // branch adds no length filter and sets the numeric password input type again on cetPwd.
        // Both branches require at least 6 characters.
        if (mUserInfo != null && mUserInfo.useOldPwdInput()) {
            input[0] = new InputFilter.LengthFilter(16);
            cetPwd.setMinLength(6);
            cetPwd.setFilters(input);
            cetConfirmPwd.setMinLength(6);
            cetConfirmPwd.setFilters(input);
        } else {
            cetPwd.setMinLength(6);
            cetPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

            cetConfirmPwd.setMinLength(6);
        }
        // One shared watcher serves all three fields, so any edit re-runs checkPwd and the enable
        // check.
        cetBankNum.addTextChangedListener(textWatcher);
        cetPwd.addTextChangedListener(textWatcher);
        cetConfirmPwd.addTextChangedListener(textWatcher);

        RegLoginUtil.bindPasswordToggleView(mPasswordToggle, cetPwd);
        RegLoginUtil.bindPasswordToggleView(mConfirmPasswordToggle, cetConfirmPwd);

        // Runs after currentIdType is decided, because the response handler picks the bank list by
        // its id.
        getSupportBanks();
    }

    /**
     * The empty view doubles as a retry button for loading the bank list.
     */
    @OnClick(R.id.empty)
    void emptyClick() {
        getSupportBanks();
    }

    private void getSupportBanks() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class).getBankCardList().compose(normalNetworkTrans()).subscribe(new OnResponseListener<ObjectData<SupportBankList>>(getContext(), true, true) {
            @Override
            public void onNext(ObjectData<SupportBankList> data) {
                // Stops the callback from touching views after the fragment has detached.
                if (isFragmentDetach()) {
                    return;
                }
                if (data == null || data.getData() == null) {
                    mSVContent.setVisibility(View.GONE);
                    mEmpty.setText(getResources().getString(R.string.api_error_msg));
                    mEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                mBankList = data.getData();
                // Id "0" uses the main bank list; the two permit types use the other list.
                mSupportBankList = "0".equals(currentIdType.id) ? mBankList.getBankList() : mBankList.getOtherBankList();

                // An empty list is treated like a failed load: the form is hidden and the error
                // view shown.
                if (mSupportBankList == null || mSupportBankList.isEmpty()) {
                    mSVContent.setVisibility(View.GONE);
                    mEmpty.setText(getResources().getString(R.string.api_error_msg));
                    mEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                mSVContent.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiException e, int code, String msg) {
                super.onFailure(e, code, msg);
                if (isFragmentDetach()) {
                    return;
                }
                mSVContent.setVisibility(View.GONE);
                // The server's message is shown when present, otherwise the generic API error
                // text.
                mEmpty.setText(TextUtil.isEmptyWithNull(msg) ? getResources().getString(R.string.api_error_msg) : msg);
                mEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private AccountAccess mAccountAccess;

    /**
     * 获取账户客户信息
     */
    private void queryAccountAccess() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class).getAccountAccess().compose(normalNetworkTrans()).subscribe(new OnResponseListener<ObjectData<List<AccountAccess>>>(getContext(), true, true) {
            @Override
            public void onNext(ObjectData<List<AccountAccess>> data) {
                if (isFragmentDetach()) {
                    return;
                }
                // No entries leaves mAccountAccess null, so ID-type taps are ignored.
                if (data == null || data.getData() == null || data.getData().size() <= 0) {

                } else {
                    // The loop does not stop at the first match, so if several entries carry
                    // "GAT_ACCESS", the last one wins.
                    for (AccountAccess accountAccess : data.getData()) {
                        if ("GAT_ACCESS".equals(accountAccess.getModuleCode())) {
                            mAccountAccess = accountAccess;
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_id_type)
    void onIdTypeClick() {
        if (openFund)
            return;
        // The sheet opens only when the access entry exists and its flag is "1"; otherwise the tap
        // does nothing.
        if (mAccountAccess != null && "1".equals(mAccountAccess.getIsAccess())) {
            // The sheet is built once and reused; clear() comes before addParams so options are
            // not added twice.
            if (null == mSheet) {
                mSheet = new PopupBottomSheet(getLifecycleActivity());
            }
            mSheet.clear();
            int[] ids = {0, 1, 2};
            String[] titles = {"身份证", "港澳居民来往内地通行证", "台湾居民来往大陆通行证"};
            mSheet.addParams(ids, titles);
            mSheet.setOnSelectListener(new PopupBottomSheet.OnSelectListener() {
                @Override
                public void onSelect(Pair<Integer, String> p) {
                    // p.first is the option id 0–2, used directly as the index into idTypeModels.
                    currentIdType = idTypeModels[p.first];
                    String content = currentIdType.title;
                    mTvIdType.setText(content);

                    //清空原来输入的银行卡和选择的银行
                    cetBankNum.clearText();
                    // The earlier bank may not be in the other list, so the selection is cleared
                    // and Next disabled.
                    cleanBank();
                    // If the bank list has not loaded yet, getSupportBanks' handler will choose
                    // the list from the new currentIdType when it arrives.
                    if (mBankList != null) {
                        mSupportBankList = "0".equals(currentIdType.id) ? mBankList.getBankList() : mBankList.getOtherBankList();
                    }

                    mSheet.dismiss(true);

                    // Picking a permit type (id "4" or "A") shows the informational popup; the
                    // identity card does not.
                    if (!"0".equals(currentIdType.id)) {
                        showDialog();
                    }
                }
            });
            mSheet.showPopupWindow();
        }
    }

    public void showDialog() {
        // The popup cannot be dismissed by an outside touch; its OK click listener only records
        // the click for tracking.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_id_type_select)
                .config(new QuickPopupConfig()
                                .withShowAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(true))
                                .withDismissAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(false))
                                .blurBackground(true)
                                .dismissOnOutSideTouch(false)
                                .withClick(R.id.tv_ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }, true)
                ).show();
        SettingUtil.setPasswordUpgradeTime();
    }

    /**
     * BankInfoUtil derives a bank name from the card number, and the first supported bank whose
     * Chinese short name equals it is selected. With no match, the current selection stays
     * unchanged.
     */
    private void onCardNum(String cardNum) {
        if (TextUtils.isEmpty(cardNum)) {
            return;
        }
        BankInfoUtil util = new BankInfoUtil(cardNum);
        if (mSupportBankList != null && mSupportBankList.size() > 0) {
            for (SupportBankInfo bankInfo : mSupportBankList) {
                if (bankInfo.getZhSimpleName().equals(util.getBankName())) {
                    onBankSelected(bankInfo);
                    break;
                }
            }
        }
    }

    /**
     * 显示支持银行
     */
    private void showBanksDlg(boolean canSelect) {
        // With no bank list loaded, a toast is shown and no page opens.
        if (mSupportBankList == null || mSupportBankList.size() <= 0) {
            UIHelper.toast(R.string.error_support_bank);
            return;
        }
        // When selecting, request code 1 and the current bankCode are passed and the pick returns
        // through onActivityResult. The browse-only mode passes "-1" and uses startActivity, so no
        // result comes back.
        if (canSelect) {
            startActivityForResult(PYFundBankLimitActivity.getIntent(getLifecycleActivity(), mSupportBankList, bankCode), 1);
        } else {
            startActivity(PYFundBankLimitActivity.getIntent(getLifecycleActivity(), mSupportBankList, "-1", true));
        }
    }

    /**
     * A null bank is ignored; otherwise every bank field is replaced, the label turns dark, and
     * the button state is rechecked.
     */
    private void onBankSelected(SupportBankInfo bankInfo) {
        if (bankInfo != null) {
            this.bankName = bankInfo.getBankName();
            this.channelId = bankInfo.getChannelId();
            this.bankCode = bankInfo.getBankCode();
            this.bankImage = bankInfo.getBankImage();
            this.bankImage_disable = bankInfo.getBankImage_disable();
            this.bankSimpleName = bankInfo.getBankSimpleName();

            tvBankName.setText(bankName);
            tvBankName.setTextColor(UIHelper.getColor(R.color.color_black1));

            btnSubmit.setEnabled(checkSubmitEnable());
        }
    }

    /**
     * Resets to empty strings rather than null, puts back the placeholder in grey, and, since
     * bankName is now empty, leaves Next disabled.
     */
    private void cleanBank() {
        this.bankName = "";
        this.channelId = "";
        this.bankCode = "";
        this.bankImage = "";
        this.bankImage_disable = "";
        this.bankSimpleName = "";
        tvBankName.setText("选择储蓄卡所属银行");
        tvBankName.setTextColor(UIHelper.getColor(R.color.color_black3));
        btnSubmit.setEnabled(checkSubmitEnable());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the selectable bank list is handled, and the chosen bank is
        // read from the "bank" parcelable extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                SupportBankInfo info = data.getParcelableExtra("bank");
                if (info != null) {
                    onBankSelected(info);
                }
            }
        }
    }

    /**
     * Receives the result of storing a new trade password, sent from setTradePwd.
     */
    private OnHttpResultHandler<String> submitHandler = new BaseFragment.SimpleResponseListenerProxy<String>() {
        @Override
        public void onSuccess(String data) {
            if (isFragmentDetach()) {
                return;
            }
            UIHelper.toast(getString(R.string.setup_trade_pwd_success));
            //设置交易密码后，需要更新交易密码状态
            LoginManager.INSTANCE.updateUserInfo(false);
            cetPwd.setEnabled(false);
            cetConfirmPwd.setEnabled(false);
            cetBankNum.setFocusable(true);
            cetBankNum.requestFocus();
            // Marking the password as set means that a later Next goes straight to the second page
            // instead of submitting again.
            hasTradePwd = true;
            // Uses the same bundle as the Next branch for users who already had a password, so
            // both paths reach the second page with identical data.
            PYNormalActivity.start(getLifecycleActivity(), 272, PYFundAddCardSecondFragment.getBundle(cetBankNum.getNonFormatText(), channelId, bankName, bankSimpleName, bankCode, bankImage, currentIdType.id));
        }

        @Override
        public void onError(int errCode, String errMsg) {
            if (isFragmentDetach()) {
                return;
            }
            // The generic HTTP error handling runs first, then a dialog shows the server message.
            onHttpError(errCode, errMsg, false);
            showSettingPwdErrorDlg(errMsg);
        }
    };

    @OnClick({R.id.btn_next, R.id.btn_bank_name, R.id.tv_support_bank_more, R.id.tv_scan_bank})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                SensorsTracker.bindCardStep2();

                // Users who already have a password skip the request; others must store one first,
                // and the second page opens only from its success callback.
                if (hasTradePwd) {
                    PYNormalActivity.start(getLifecycleActivity(), 272, PYFundAddCardSecondFragment.getBundle(cetBankNum.getNonFormatText(), channelId, bankName, bankSimpleName, bankCode, bankImage, currentIdType.id));
                } else {
                    setTradePwd();
                }
                break;
            case R.id.btn_bank_name:
                showBanksDlg(true);
                break;
            case R.id.tv_support_bank_more:
                showBanksDlg(false);
                break;
            case R.id.tv_scan_bank:
                // From Android 6.0 on, scanning starts with no camera check here; older versions
                // check that the camera is usable first and show a toast if not.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    scanBank();
                } else {
                    if (PermissionUtil.isCameraCanUse())
                        scanBank();
                    else
                        UIHelper.toast("未开启摄像头权限");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void scanBank() {
        // Card numbers from scanning are handled by the OCRResultEvent subscriber below.
        RetrofitClient.getRestful().create(AllUncategorizedApis.class).getInitOCRConfig().compose(normalNetworkTrans()).subscribe(new OnResponseListener<ObjectData<OCRBankResults>>(getLoadingDialogHandler()) {
            @Override
            public void onNext(ObjectData<OCRBankResults> data) {
                if (isFragmentDetach()) {
                    return;
                }
                // Without OCR configuration the scan is not started and nothing is shown.
                if (data.getData() == null) {
                    return;
                }

                // Any exception from starting the scanner is only printed, so the user sees no
                // error.
                try {
                    PYOCRUtil.scanBankCard(mContext, data.getData().appId, data.getData().version, data.getData().nonce, data.getData().userId, data.getData().sign,currentIdType.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A label turns red only when its field is non-empty and too short, so "123" shows the 6-digit
     * warning while an empty field keeps the normal label.
     */
    private void checkPwd() {
        if (!cetPwd.isLengthEnough(6) && StringUtil.noEmpty(cetPwd.getNonFormatText())) {
            mTvPwd.setTextColor(UIHelper.getColor(R.color.colorTextRed));
            mTvPwd.setText("密码须6位数字");
        } else {
            mTvPwd.setTextColor(Color.BLACK);
            mTvPwd.setText("交易密码");
        }
        if (!cetConfirmPwd.isLengthEnough(6) && StringUtil.noEmpty(cetConfirmPwd.getNonFormatText())) {
            mTvConfirmPwd.setTextColor(UIHelper.getColor(R.color.colorTextRed));
            mTvConfirmPwd.setText("密码须6位数字");
        } else {
            mTvConfirmPwd.setTextColor(Color.BLACK);
            mTvConfirmPwd.setText("再次确认");
        }
    }

    /**
     * 设置交易密码
     */
    private void setTradePwd() {
        // Mismatched passwords never reach the server; confirming the dialog clears both fields
        // and returns focus to the first one.
        if (!TextUtils.equals(cetPwd.getNonFormatText(), cetConfirmPwd.getNonFormatText())) {
            PYAlertDialog.create(getContext(), "", "两次输入的密码不一致", 16, new SimpleDialogButtonClickListener() {
                @Override
                public boolean onPositiveClicked() {
                    cetPwd.setText("");
                    cetConfirmPwd.setText("");
                    cetPwd.requestFocus();
                    return true;
                }
            }).setPositiveText(R.string.fund_sales_dialog_button).show();
        } else {
            // Only reached when both entries match; the shared submitHandler receives the result.
            addRequest(RequestManager.get().setFundTradePwd(cetPwd.getNonFormatText(), submitHandler), true);
        }
    }

    private PopupBottomSheet mSheet;
    private UserInfo mUserInfo;

    private void showSettingPwdErrorDlg(String errMsg) {
        // Guards against showing a dialog after the fragment has left its activity.
        if (getLifecycleActivity() == null) {
            return;
        }
        PYAlertDialog.create(getLifecycleActivity(), StringUtil.getString(R.string.input_trade_pwd), errMsg, 16, null).show();
    }

    //绑卡第一步完成后，关闭第一步的页面
    @Subscribe
    public void onEvent(CloseAddCardPageEvent event) {
        back();
    }

    @Subscribe
    public void onEvent(OCRResultEvent event) {
        // The number is only used if non-empty; the cursor then moves to the end of the text, or
        // to 0 if the field reads back empty.
        if (!TextUtils.isEmpty(event.bankNum)) {
            cetBankNum.setText(event.bankNum);
            int position = 0;
            if (cetBankNum.getText() == null || !TextUtil.isNotEmptyWithNull(cetBankNum.getText().toString())) {
                position = 0;
            } else {
                position = cetBankNum.getText().length();
            }
            cetBankNum.setSelection(position);
            // The bank is matched only if the list has loaded; otherwise the user must pick the
            // bank by hand.
            if (mSupportBankList != null && mSupportBankList.size() > 0) {
                onCardNum(event.bankNum);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, matching the registration in initViews, so no events arrive during
        // teardown.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
