/*
 * Shows the result of a fund combination purchase in which some funds went through and others did
 * not, using a FundCombBuyResultInfo passed in the arguments. initViews fills one list of rows for
 * the successful funds and one for the failed funds; each row shows the fund name with its code
 * and an amount. It also fills the deduction card line and a tip whose confirm date is converted
 * from yyyy-MM-dd to a month and day form. In each container, rows already present are reused
 * before new item_fund_invest rows are inflated and appended. The button leads to the asset
 * screen.
 */
package com.belvitix.fund.activity.fund.combination;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.FundCombBuyPartSuccessInfo;
import com.belvitix.fund.model.FundCombBuyResultInfo;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;

import java.util.List;

public class PYFundCombBuyPartFailedFragment extends BaseFragment {

    @BindView(R.id.ll_buy_success)
    LinearLayout mLlBuySuccess;
    @BindView(R.id.ll_buy_failed)
    LinearLayout mLlBuyFailed;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_deduction_channel)
    TextView mTvDeductionChannel;
    @BindView(R.id.tv_error)
    ImageView mTvError;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    private FundCombBuyResultInfo mInfo;

    public static PYFundCombBuyPartFailedFragment newInstance(Bundle bundle) {
        PYFundCombBuyPartFailedFragment fragment = new PYFundCombBuyPartFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle getBundle(FundCombBuyResultInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        // A missing result ends the screen, because nothing else could be shown.
        mInfo = (FundCombBuyResultInfo) bundle.getSerializable("info");
        if (mInfo == null) {
            back();
            return;
        }
    }

    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        back();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fund_comb_buy_part_failed;
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initViews() {
        // The null check keeps filling from running when the arguments held no result.
        if (mInfo != null) {
            addFundBuySuccessPart(mInfo.getSUCCESSLIST());
            addFundBuyFailedPart(mInfo.getFAILELIST());
            // The card line shows the channel name followed by the card number as formatted by
            // BankUtil, in parentheses.
            mTvDeductionChannel.setText(String.format("%s(%s)",
                    mInfo.getCHANNELNAME(), BankUtil.getShowCardNum(mInfo.getBANKCARDNO())));
            mTvTip.setText(
                    StringUtil.getString(R.string.fund_comb_buy_part_failed_tips, TimeUtil.transferDateFromate(mInfo
                            .getCONFIRMDATE(), "yyyy-MM-dd", "MM月dd日")));

        }
    }

    /**
     * Existing child rows are refilled first and only the extra items get new rows. For example,
     * with 2 children and 5 items, items 0 and 1 fill the existing rows, index ends at 2, and rows
     * for items 2, 3 and 4 are inflated and added.
     */
    private void addFundBuySuccessPart(List<FundCombBuyPartSuccessInfo> list) {
        if (ToolUtil.isListEmpty(list)) {
            return;
        }

        int childCount = mLlBuySuccess.getChildCount();

        int index = 0;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = mLlBuySuccess.getChildAt(i);
                addItem(list.get(i), view);
                index++;
            }
        }

        // The index left by the first loop is where the appending starts, so no item is bound
        // twice.
        if (list.size() - childCount > 0) {
            for (; index < list.size(); index++) {
                View view = addItem(list.get(index), View.inflate(
                        getContext(), R.layout.item_fund_invest, null));
                if (view != null) {
                    mLlBuySuccess.addView(view);
                }
            }
        }
    }

    /**
     * Fills a row's title and amount and returns the same view. A null view or null info returns
     * the view unchanged, and a row lacking either text view simply skips that field.
     */
    private View addItem(FundCombBuyPartSuccessInfo info, View view) {
        if (view == null || info == null) {
            return view;
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_fund_title);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_fund_percent);

        if (tvTitle != null) {
            // The title puts the fund code in full-width parentheses after the name.
            tvTitle.setText(String.format("%s（%s）", info.getFUNDNAME(), info.getFUNDCODE()));
        }

        if (tvAmount != null) {
            tvAmount.setText(StringUtil.getString(R.string.money_yuan, DecimalUtil.format(info.getMEMAMOUNT())));
        }

        return view;
    }


    /**
     * Works the same way as addFundBuySuccessPart, but on the failed-fund container and list.
     */
    private void addFundBuyFailedPart(List<FundCombBuyPartSuccessInfo> list) {
        if (ToolUtil.isListEmpty(list)) {
            return;
        }

        int childCount = mLlBuyFailed.getChildCount();

        int index = 0;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = mLlBuyFailed.getChildAt(i);
                addItem(list.get(i), view);
                index++;
            }
        }

        if (list.size() - childCount > 0) {
            for (; index < list.size(); index++) {
                View view = addItem(list.get(index), View.inflate(
                        getContext(), R.layout.item_fund_invest, null));
                // addItem returns the inflated view itself, so a row is appended only when
                // inflation produced one.
                if (view != null) {
                    mLlBuyFailed.addView(view);
                }
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    void goToMyfund() {
        ActivityLauncher.startToMyAssetActivity(getLifecycleActivity());
    }

}
