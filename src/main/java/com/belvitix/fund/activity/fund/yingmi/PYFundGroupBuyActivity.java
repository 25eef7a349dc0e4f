/*
 * Lets the user enter an amount and pick a bank card for one fund group before confirming.
 * onHandleIntent takes the group code, and onInitView loads the group detail to set the title and
 * the minimum amount. A YMCardPicker loads the cards and reports the chosen one through
 * onCardSelected. The amount field's validation callback enables the buy button only for a valid
 * amount with a chosen card. purchase() checks the agreement box before handing the detail, amount
 * and card name to the confirm screen.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.YMCardInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 组合购买: amount and card for the group whose code is in the "poCode" extra; the purchase is
 * confirmed on PYFundGroupBuyConfirmActivity.
 */
public class PYFundGroupBuyActivity extends BaseActivity implements YMCardPicker.OnCardSelectedListener {

    ImageView mIvBank;
    PYTextView mTvBank;
    PYTextView mTvCardLimit;
    LinearLayout mLlSelectedCard;
    TextView mTvNocardTips;
    LinearLayout mLlNoCard;
    TextView mTvAmount;
    PYEditText mEdFundAipAmount;
    PYButton mBtnPurchase;
    AppCompatCheckBox mTvRule;
    TextView mTvAgreement;
    NestedScrollView mScrollView;
    View llNotice;
    TextView mTvTip;

    private String poCode;
    private YMFundGroupDetail mDetail;
    private YMCardInfo mSelectedCard;
    private YMCardPicker mCardPicker;

    @Override
    public void onHandleIntent(Intent intent) {
        poCode = intent.getStringExtra("poCode");
        // Without a group code there is nothing to load, so the activity closes at once.
        if (TextUtils.isEmpty(poCode)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fundgroup_buy;
    }

    @Override
    protected void onInitView(View root) {
        bindCloseEvent();
        llNotice.setVisibility(View.GONE);
        // The button starts disabled and is turned on only by the validation callback below.
        mBtnPurchase.setEnabled(false);
        mEdFundAipAmount.setOnInputNumberValidatedListener(new PYEditText.OnInputNumberValidatedListener() {
            @Override
            public void onValidated(double minNumber, double increaseNumber, double maxNumber, boolean available, int causeCode) {
                // Only cause code -1 shows the minimum: a minimum of 100 becomes 最低购买, the
                // formatted 100, then 元. Any other code clears the tip.
                mTvTip.setText(causeCode == -1 ? "最低购买" + DecimalUtil.format(minNumber) + "元" : null);
                // A valid amount alone is not enough; the button stays off until a card has been
                // chosen.
                mBtnPurchase.setEnabled(available && mSelectedCard != null);
            }
        });
        mBtnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getGroupDetail(poCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupDetail> data) {
                        // The response is dropped if the activity is gone or the body is empty.
                        // mDetail then stays null, and purchase() does nothing.
                        if (!isActivityAlive() || data.getData() == null) return;
                        mDetail = data.getData();
                        setTitleText(mDetail.getPoName());
                        // The server's minimum feeds the field's own validation, so onValidated
                        // judges each amount against it.
                        mEdFundAipAmount.setMinNumber(mDetail.getMinAmount());
                        mEdFundAipAmount.setSizeableHint(StringUtil.getString(R.string.money_tag, DecimalUtil.format(mDetail.getMinAmount())));
                    }
                });
        // This activity serves as the listener, so every card choice lands in onCardSelected.
        mCardPicker = new YMCardPicker(this, "1", false, this);
        // The card load starts as soon as the screen is built, so the picker has cards ready
        // before selectCard shows it.
        mCardPicker.loadCards(null);
    }

    @Override
    public void onCardSelected(YMCardInfo card) {
        // The card is kept for purchase() and for the next validation callback.
        mSelectedCard = card;
    }

    void selectCard() {
        mCardPicker.show();
    }

    void bindNewCard() {
        ActivityLauncher.startToBindCardActivity(this);
    }

    private void purchase() {
        // The agreement check comes first, so an unchecked box always shows the toast, even when
        // other data is missing.
        if (!mTvRule.isChecked()) {
            UIHelper.toast(R.string.ym_read_agreement_tips);
            return;
        }
        // Returns silently while the detail or the card is still missing.
        if (mDetail == null || mSelectedCard == null) return;
        ActivityLauncher.startToYMFundGroupBuyConfirmActivity(this, new PYFundGroupBuyConfirmActivity.FundGroupBuyConfirmOption()
                .setDetail(mDetail)
                .setAmount(mEdFundAipAmount.getNonFormatText())
                .setCardName(BankUtil.concatBankNameAndCardNew(mSelectedCard.getBankName(), mSelectedCard.getBankCardNo())));
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
