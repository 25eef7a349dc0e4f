/*
 * Shows a confirmation screen for buying a fund combination. It reads the combination code and
 * name, its member data, the bank card and the amount from the arguments Bundle that getBundle
 * builds, lists each member fund with its share of the amount, and asks the server for the
 * purchase charge. Pressing OK opens a trade-password dialog. The password goes into a purchase
 * request built from the same card, code and amount, and the status in the reply decides which
 * result screen ActivityLauncher opens. The fields set in onGetArguments are shared state, read by
 * initViews, loadNetData and the purchase request.
 */
package com.belvitix.fund.activity.fund.combination;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.FundCombBuyResultInfo;
import com.belvitix.fund.model.FundCombDataInfo;
import com.belvitix.fund.model.FundCombInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.net.http.newrequest.combination.FundCombPurchaseChargeRequest;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationBuyRequest;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;

import java.util.List;

public class PYFundCombBuyConfirmFragment extends BaseFragment {

    private String fundGroupName;
    private String fundGroupCode;
    private FundCombInfo info;
    private MyCard myCard;
    /**
     * Total purchase amount. A value of -1 marks it as missing, because -1 is the default passed
     * to getDouble when the arguments are read.
     */
    private double amount;

    @BindView(R.id.tv_fund_comb_name)
    TextView mFundCombName;
    @BindView(R.id.ll_fund_plan_group)
    LinearLayout mLlFundPlanGroup;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_service_charg)
    TextView mTvServiceCharg;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    public static PYFundCombBuyConfirmFragment newInstance(Bundle bundle) {
        PYFundCombBuyConfirmFragment fragment = new PYFundCombBuyConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the values under the same keys that onGetArguments reads back. Info and card are
     * passed with putSerializable, so both model types have to stay Serializable.
     */
    public static Bundle getBundle(String fundCombName, String fundCombCode, FundCombInfo info, MyCard card, double amount) {
        Bundle bundle = new Bundle();
        bundle.putString("fundGroupName", fundCombName);
        bundle.putString("fundGroupCode", fundCombCode);
        bundle.putSerializable("info", info);
        bundle.putSerializable("card", card);
        bundle.putDouble("amount", amount);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_plan_buy_confirm;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        fundGroupName = bundle.getString("fundGroupName");
        fundGroupCode = bundle.getString("fundGroupCode");
        info = (FundCombInfo) bundle.getSerializable("info");
        myCard = (MyCard) bundle.getSerializable("card");
        // A missing amount comes back as -1, which the check below treats as absent. A real amount
        // of exactly -1 would be treated the same way.
        amount = bundle.getDouble("amount", -1);
        // Leaves the screen when info, card, amount or code is missing. The name is not checked
        // because it is only displayed.
        if (info == null || myCard == null || amount == -1 || TextUtils.isEmpty(fundGroupCode)) {
            back();
        }
    }

    @Override
    protected void onNoArguments() {
        back();
    }

    @Override
    protected void initViews() {
        setTitleText(StringUtil.getString(R.string.fund_plan_buy_confirm, fundGroupName));
        mFundCombName.setText(fundGroupName);
        addConfirmFunds(info.getGROUPDATA());
        // Member rows show their own shares, while this line shows the whole amount.
        mTvAmount.setText(StringUtil.getString(R.string.money_yuan, DecimalUtil.formatYHQ(amount)));
    }

    @Override
    protected void loadNetData() {
        // Asks for the charge on this amount, card channel and combination. The amount is sent as
        // Double.toString text, so 1000 goes out as "1000.0".
        FundCombPurchaseChargeRequest request = new FundCombPurchaseChargeRequest();
        request.setAmount(Double.toString(amount));
        request.setChannelId(myCard.getCHANNEL_ID());
        request.setFundGroupCode(fundGroupCode);
        request.setOnResponseListener(new SimpleResponseListener<String>() {
            @Override
            public void onSuccess(Request request, BaseResponse<String> response) {
                // The response data is already a string and goes into the yuan format as is,
                // without formatYHQ.
                mTvServiceCharg.setText(StringUtil.getString(R.string.money_yuan, response.getData()));
            }

            @Override
            public void onFinish(Request request, BaseResponse<String> response) {
                super.onFinish(request, response);
                // The spinner is hidden in onFinish, not onSuccess, so hiding it follows the
                // request ending rather than the charge text being set.
                ViewUtil.setViewsVisible(View.GONE, mProgressBar);
            }
        });
        request.requestByPost();
    }

    /**
     * Calls the base back unchanged, and carries the Cancel-button binding.
     */
    @OnClick(R.id.btn_cancel)
    @Override
    protected void back() {
        super.back();
    }

    @OnClick(R.id.btn_ok)
    void buy() {
        // Nothing is sent until the dialog is confirmed. The password is handed straight to
        // sendRequest and is not kept on the fragment.
        PYPasswordInputDialog.create(getLifecycleActivity(), R.string.input_trade_pwd, 0, 18, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String pwd) {
                sendRequest(pwd);
                return true;
            }
        }).show();
    }

    private void sendRequest(String pwd) {
        // Fills the purchase from the same amount, channel and code as the charge lookup, plus the
        // card's account, number and channel name and the password. The three flags are always set
        // to 1.
        FundCombinationBuyRequest bugFundRequest =
                new FundCombinationBuyRequest.Builder()
                        .amount(Double.toString(amount))
                        .channelId(myCard.getCHANNEL_ID())
                        .account(myCard.getMONEY_ACCOUNT())
                        .bankCradNumber(myCard.getBANK_CARD_NO())
                        .tradePassWord(pwd)
                        .fundGroupCode(fundGroupCode)
                        .bankName(myCard.getCHANNEL_NAME())
                        .buyFlag(1)
                        .hightRiskRead(1)
                        .riskRead(1)
                        .build();
        bugFundRequest.setOnResponseListener(new SimpleResponseListener<FundCombBuyResultInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<FundCombBuyResultInfo> response) {
                FundCombBuyResultInfo data = response.getData();
                // With no result data, a toast is shown and no result screen opens.
                if (data == null) {
                    UIHelper.toast("返回为空");
                    return;
                }
                // purchase status: "1" success, "0" failed, "2" partly failed
                if (TextUtils.equals(data.getPURCHASESTATUS(), "1")) {
                    // Only full success closes this screen after launching the result, which gets
                    // the reply data and the code. The other branches leave it open, and a status
                    // other than "0", "1" or "2" opens nothing.
                    ActivityLauncher.startToFundCombinationBuyActivity(getContext(), 293, PYFundCombBuySuccessFragment.getBundle(data, fundGroupCode));
                    back();
                } else if (TextUtils.equals(data.getPURCHASESTATUS(), "0")) {
                    // The failure screen shows the reply message, not anything from data.
                    ActivityLauncher.startToFundCombinationBuyActivity(getContext(), 294, PYFundCombBuyFailedFragment.getBundle(response.getMessage()));
                } else if (TextUtils.equals(data.getPURCHASESTATUS(), "2")) {
                    ActivityLauncher.startToFundCombinationBuyActivity(getContext(), 295, PYFundCombBuyPartFailedFragment.getBundle(data));
                }
            }

            @Override
            public void onError(Request request, BaseResponse<FundCombBuyResultInfo> response, int code, String info) {
                super.onError(request, response, code, info);
                // Request errors use the same launch value 294 and the same failure screen as a
                // status of "0", showing the error text passed in.
                ActivityLauncher.startToFundCombinationBuyActivity(getContext(), 294, PYFundCombBuyFailedFragment.getBundle(info));
            }
        });
        bugFundRequest.requestByPost(true);
    }

    /**
     * Fills the fund list. Rows already in the container are rewritten in place, then data.size()
     * minus childCount new rows are inflated and appended. For example, 3 funds and 0 existing
     * rows inflate 3 rows. An empty or missing list leaves the container untouched.
     */
    private void addConfirmFunds(List<FundCombDataInfo> data) {
        if (ToolUtil.isListEmpty(data)) {
            return;
        }
        int childCount = mLlFundPlanGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View v = mLlFundPlanGroup.getChildAt(i);
                addConfirmFundInternal(data.get(i), v);
            }
        }
        int size = data.size() - childCount;
        for (int i = 0; i < size; i++) {
            View v = View.inflate(getContext(), R.layout.item_fund_buy_confirm, null);
            v = addConfirmFundInternal(data.get(i), v);
            if (v != null) {
                mLlFundPlanGroup.addView(v);
            }
        }
    }

    /**
     * Writes one fund's name and its share of the amount into a row, skipping either text view the
     * row lacks. For example, an amount of 1000 and a getMEMFUNDPERCENT of 0.3 show
     * formatYHQ(300.0). Returns the row so the caller can add it, or null if no row was given.
     */
    private View addConfirmFundInternal(FundCombDataInfo info, View v) {
        if (v == null) {
            return v;
        }
        TextView name = v.findViewById(R.id.tv_fund_buy_confirm_name);
        TextView amountText = v.findViewById(R.id.tv_fund_buy_confirm_amount);
        FontManager.get().setCustomFont(amountText);
        if (name != null) {
            name.setText(info.getMEMFUNDNAME());
        }
        if (amountText != null) {
            amountText.setText(StringUtil.getString(R.string.money_yuan, DecimalUtil.formatYHQ(amount * info.getMEMFUNDPERCENT())));
        }
        return v;
    }
}
