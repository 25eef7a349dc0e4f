/*
 * Shows one holding of a fund combination: its headline profit and value figures, the funds it
 * holds, a prompt banner, and buttons to view details, buy or redeem. The combination item comes
 * from the arguments and supplies both the figures drawn in initViews and the five keys sent by
 * loadNetData. Two POST requests run independently of each other. The detail response fills the
 * fund list, the income-date tip and the button states, while the tip response sets the banner.
 * Buying first fetches the combination's terms again, then runs a chain of account and risk checks
 * before it opens the buy screen.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.model.CombinationItem;
import com.belvitix.fund.model.FundCombInfo;
import com.belvitix.fund.model.MyCombination;
import com.belvitix.fund.model.MyCombinationTip;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationDetailRequest;
import com.belvitix.fund.net.http.newrequest.combination.MyCombinationDetailRequest;
import com.belvitix.fund.net.http.newrequest.combination.MyCombinationTipRequest;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYMyFundCombFragment extends BaseFragment {

    @BindView(R.id.btn_close)
    ImageButton mBtnClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_yesterday_income)
    TextView mTvYesterdayIncome;
    @BindView(R.id.tv_till_amount)
    TextView mTvTillAmount;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(android.R.id.empty)
    TextView mEmpty;
    @BindView(R.id.tv_trade_record)
    TextView mTvTradeRecord;
    @BindView(R.id.btn_purchase)
    Button mBtnPurchase;
    @BindView(R.id.btn_redeem)
    Button mBtnRedeem;
    @BindView(R.id.tv_warn)
    TextView mTvWarn;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_operate)
    View mLlOperate;

    /**
     * Created in initViews. The detail callback later feeds it the holding list.
     */
    private ListAdapter mListAdapter;
    /**
     * Set from the arguments. initViews reads it without a null check, so the fragment relies on
     * the go-back path when it is missing.
     */
    private CombinationItem mCombinationItem;
    /**
     * Null until the detail request succeeds, and until then a redeem click does nothing.
     */
    private MyCombination mMyCombination;

    /**
     * Copied from the argument item so both requests can send them. holdGroupCode also keys the
     * detail-screen and buy flows.
     */
    private String holdGroupBatchCode;
    private String depositAcct;
    private String channelId;
    private String holdGroupCode;
    private String investBatchNo;

    /**
     * The bundle must hold the item under the key that onGetArguments reads, or the fragment goes
     * back.
     */
    public static PYMyFundCombFragment newInstance(Bundle bundle) {
        PYMyFundCombFragment fragment = new PYMyFundCombFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        super.onGetArguments(arguments);
        mCombinationItem = arguments.getParcelable("combination_item");
        // A missing item triggers back() and returns before the keys are copied, so they stay
        // null.
        if (mCombinationItem == null) {
            back();
            return;
        }
        holdGroupBatchCode = mCombinationItem.getHoldGroupBatchCode();
        depositAcct = mCombinationItem.getDepositAcct();
        channelId = mCombinationItem.getChannelId();
        holdGroupCode = mCombinationItem.getHoldGroupCode();
        investBatchNo = mCombinationItem.getInvestBatchNo();
    }

    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        back();
    }

    /**
     * Draws the title and the three figures from the argument item at once, so the screen has
     * content before either request returns.
     */
    @Override
    protected void initViews() {
        mTvTitle.setText(mCombinationItem.getCombinationName());
        FontManager.get().setCustomFont(mTvYesterdayIncome, mTvAmount, mTvTillAmount);
        // Vertical scrolling is turned off in the layout manager, so the list never scrolls by
        // itself.
        mRcvList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRcvList.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider,
                R.dimen.divider_height, LinearLayout.VERTICAL, R.dimen.divider_margin));
        mListAdapter = new ListAdapter(getLifecycleActivity());
        // A row click casts the row data to a holding bean and opens that fund's detail screen by
        // its fund code.
        mListAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                MyCombination.HOLDLISTBean listBean = (MyCombination.HOLDLISTBean) data;
                ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(),
                        listBean.getFUND_CODE());
            }
        });
        mRcvList.setAdapter(mListAdapter);
        initAmount(mCombinationItem);
    }

    @Override
    protected void loadNetData() {
        new MyCombinationDetailRequest(holdGroupBatchCode, depositAcct, channelId,
                holdGroupCode, investBatchNo).setOnResponseListener(
                new SimpleResponseListener<MyCombination>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<MyCombination> response) {
                        // A null payload leaves the list, the tip and the buttons exactly as
                        // initViews left them.
                        if (!isFragmentDetach() && response.getData() != null) {
                            onloadCombination(response.getData());
                        }
                    }
                }).requestByPost();
        new MyCombinationTipRequest(holdGroupCode, depositAcct)
                .setOnResponseListener(new SimpleResponseListener<MyCombinationTip>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<MyCombinationTip> response) {
                        // A null tip payload hides the banner. A failed tip request changes
                        // nothing, since onError below is empty.
                        if (!isFragmentDetach()) {
                            if (response.getData() != null) {
                                initWarnStr(response.getData());
                            } else {
                                mTvWarn.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, BaseResponse<MyCombinationTip> response, int errorType, String message) {
                    }
                }).requestByPost();
    }

    /**
     * Keeps the detail for later redeem clicks, then updates the screen from it: the income-date
     * tip, the enabled state and colour of both buttons, and either the holding list or the empty
     * text.
     */
    private void onloadCombination(MyCombination myCombination) {
        mMyCombination = myCombination;
        initTip(mMyCombination.getINCOME_DATE());
        // Each button's enabled state and text colour come from the same flag, so a disabled
        // button is also shown grey.
        mBtnPurchase.setEnabled(mMyCombination.canPurchase());
        if (mMyCombination.canPurchase()) {
            mBtnPurchase.setTextColor(UIHelper.getColor(R.color.fund_blue));
        } else {
            mBtnPurchase.setTextColor(UIHelper.getColor(R.color.color_gray));
        }
        mBtnRedeem.setEnabled(mMyCombination.canRedeem());
        if (mMyCombination.canRedeem()) {
            mBtnRedeem.setTextColor(UIHelper.getColor(R.color.color_black1));
        } else {
            mBtnRedeem.setTextColor(UIHelper.getColor(R.color.color_gray));
        }
        // The operate bar is made visible only after both button flags have been applied.
        mLlOperate.setVisibility(View.VISIBLE);
        // A null or empty holding list shows the empty text and hides the list. For example, size
        // 0 hides mRcvList and does not call updateData, so the adapter keeps whatever data it had
        // before.
        if (mMyCombination.getHOLD_LIST() == null || mMyCombination.getHOLD_LIST().size() <= 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mRcvList.setVisibility(View.GONE);
            mEmpty.setText(getString(R.string.list_view_empty));
        } else {
            mListAdapter.updateData(mMyCombination.getHOLD_LIST());
            mEmpty.setVisibility(View.GONE);
            mRcvList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null prompt hides the banner. Otherwise BUTTONFLAG chooses the form: 1 adds a
     * highlighted clickable label, 2 adds a grey label with no click, and any other value shows
     * the prompt alone.
     */
    private void initWarnStr(MyCombinationTip tip) {
        if (StringUtil.isEmptyWithNull(tip.getPROMPTINFO())) {
            mTvWarn.setVisibility(View.GONE);
        } else {
            switch (tip.getBUTTONFLAG()) {
                case 1:
                    mTvWarn.setText(MultiSpanUtil.create(tip.getPROMPTINFO()
                            + "  一键调仓  ").append("  一键调仓  ")
                            .setBgColorFromRes(R.color.colorPrimary)
                            .setTextColorFromRes(R.color.color_white)
                            .setUrl(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The label's click handler only reports the tap to the
                                    // analytics helper.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            })
                            .getSpannableStringBuilder());
                    // Link movement lets this TextView pass taps on to the clickable span set just
                    // above.
                    mTvWarn.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case 2:
                    mTvWarn.setText(MultiSpanUtil.create(tip.getPROMPTINFO()
                            + "  调仓中  ").append("  调仓中  ").setBgColorFromRes(R.color.color_gray)
                            .setTextColorFromRes(R.color.color_black2).getSpannableStringBuilder());
                    break;
                default:
                    mTvWarn.setText(tip.getPROMPTINFO());
                    break;
            }
            mTvWarn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the item's yesterday profit, total profit and current value into their string
     * templates and appends each number again with its own text size: 22 for the two profits and
     * 18 for the value. The income date is converted from year-month-day to a month-and-day form
     * before it goes into the yesterday-profit label.
     */
    private void initAmount(CombinationItem combinationItem) {
        // A null item returns and leaves all three labels unchanged.
        if (combinationItem == null) {
            return;
        }

        double yesterdayProfit = combinationItem.getYesterdayProfit();
        double totalProfit = combinationItem.getTotalProfit();
        double curVal = combinationItem.getCurVal();
        String date = TimeUtil.transferDateFromate(combinationItem.getIncomeDate(), "yyyy-MM-dd", "MM月dd日");

        mTvYesterdayIncome.setText(MultiSpanUtil.create(R.string.text_yesterday_profit_double,
                date, DecimalUtil.format(yesterdayProfit)).append(DecimalUtil.format(yesterdayProfit))
                .setTextSize(22)
                .getSpannableStringBuilder());

        mTvTillAmount.setText(MultiSpanUtil.create(R.string.combination_total_profit,
                DecimalUtil.format(totalProfit)).append(DecimalUtil.format(totalProfit))
                .setTextSize(22)
                .getSpannableStringBuilder());

        mTvAmount.setText(MultiSpanUtil.create(R.string.total_amount,
                DecimalUtil.format(curVal)).append(DecimalUtil.format(curVal))
                .setTextSize(18)
                .getSpannableStringBuilder());
    }

    /**
     * The tip is shown only for a non-empty date. An empty date leaves its visibility as it
     * already was.
     */
    private void initTip(String date) {
        if (!TextUtils.isEmpty(date)) {
            mTvTip.setText(getString(R.string.profit_update, date));
            mTvTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detail opens the combination detail screen with the name and holdGroupCode. Purchase goes
     * through queryAndGoToBuy. Redeem opens the redeem screen only when both the argument item and
     * the loaded detail exist, so a click before the detail request succeeds does nothing.
     */
    @OnClick({R.id.btn_close, R.id.tv_detail, R.id.tv_trade_record, R.id.btn_purchase,
            R.id.btn_redeem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                back();
                break;
            case R.id.tv_detail: {
                ActivityLauncher.startToFundCombActivity(getContext(), 296,
                        PYFundCombDetailFragment.getBundle(mCombinationItem.getCombinationName(), holdGroupCode));
            }
            break;
            case R.id.btn_purchase:
                queryAndGoToBuy(mCombinationItem);
                break;
            case R.id.btn_redeem:
                if (mMyCombination != null && mCombinationItem != null) {
                    ActivityLauncher.startToFragment(getLifecycleActivity(), 289,
                            PYCombRedeemFragment.getBundle(mMyCombination, mCombinationItem));
                }
                break;
        }
    }

    /**
     * Fetches the combination's current terms by holdGroupCode. A null payload shows a toast and
     * stops. Otherwise the check chain runs, and only onAllPass opens the buy screen, passing the
     * fetched info together with its minimum and increment amounts.
     */
    private void queryAndGoToBuy(CombinationItem combinations) {
        if (combinations == null) {
            return;
        }
        FundCombinationDetailRequest detailRequest = new FundCombinationDetailRequest(
                combinations.getHoldGroupCode());
        detailRequest.setOnResponseListener(new SimpleResponseListener<FundCombInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<FundCombInfo> response) {
                FundCombInfo info = response.getData();
                if (info == null) {
                    UIHelper.toast("获取数据失败");
                    return;
                }
                // The checkers are added in this order and started together. The last four all
                // receive the same GROUPDATA from the fetched info.
                FundCheckManager.with(getContext())
                        .addLoginChecker(null)
                        .addFundOpenChecker(null, true)
                        .addRiskTestChecker(null)
                        .addRiskTestOutDateChecker(null)
                        .addUserInfoUpdateChecker(null)
                        .addFundCombRiskLevelChecker(info.getGROUPDATA(), null)
                        .addFundCombHighRiskLevelChecker(info.getGROUPDATA(), null)
                        .addInvestConfirmChecker(info.getGROUPDATA(), null)
                        .addInvestDoubleConfirmChecker(info.getGROUPDATA(), null)
                        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                            @Override
                            public void onAllPass() {
                                ActivityLauncher.startToFundCombinationBuyActivity(
                                        getContext(),
                                        291,
                                        PYFundCombBuyFragment.getBundle(
                                                info, combinations.getCombinationName(),
                                                combinations.getHoldGroupCode(),
                                                info.getMININVESTAMOUNT(),
                                                info.getINCREASAMOUNT()));
                            }
                        });
            }
        });
        detailRequest.requestByPost(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fund_combination;
    }

    /**
     * A single view type (always 0) and one row layout, with every row bound by the nested
     * ViewHolder.
     */
    static class ListAdapter extends BaseRecyclerViewAdapter<MyCombination.HOLDLISTBean> {

        ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View view, int viewType) {
            return new ViewHolder(view, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_my_combination;
        }

        @Override
        protected int getViewType(int position, MyCombination.HOLDLISTBean data) {
            return 0;
        }

        class ViewHolder extends BaseRecyclerViewHolder<MyCombination.HOLDLISTBean> {
            @BindView(R.id.tv_fund_name)
            TextView tvFundName;
            @BindView(R.id.tv_net_value)
            PYTextView tvNetValue;
            @BindView(R.id.tv_amount)
            PYTextView tvAmount;
            @BindView(R.id.tv_total_income)
            PYTextView tvTotalIncome;
            @BindView(R.id.tv_total_amount)
            PYTextView tvTotalAmount;

            /**
             * Binding in the constructor means each holder looks up its views once, when its row
             * view is created, and not on every bind.
             */
            ViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindData(MyCombination.HOLDLISTBean data, int position) {
                tvFundName.setText(getContext().getString(R.string.fund_item_name,
                        data.getFUND_NAME(), data.getFUND_CODE()));

                String netValue = DecimalUtil.formatNetValue(data.getFUND_NAV());
                MultiSpanUtil.create(R.string.combination_my_item_left1,
                        data.getNAV_DATE(), netValue)
                        .append(netValue)
                        .setTextColorFromRes(R.color.color_black1)
                        .into(tvNetValue);

                String amount = DecimalUtil.format(data.getAVAILABLE_VOL());
                MultiSpanUtil.create(R.string.combination_my_item_left2, amount)
                        .append(amount)
                        .setTextColorFromRes(R.color.color_black1)
                        .into(tvAmount);

                // The income colour is computed from the income value itself, while the other
                // three labels use a fixed colour resource.
                int color = FundUtil.getFundColor(data.getADD_INCOME());
                String income = DecimalUtil.format(data.getADD_INCOME());
                MultiSpanUtil.create(R.string.combination_my_item_right1, income)
                        .append(income)
                        .setTextColor(color)
                        .into(tvTotalIncome);

                String totalAmount = DecimalUtil.format(data.getFUND_MONEY());
                MultiSpanUtil.create(R.string.combination_my_item_right2, totalAmount)
                        .append(totalAmount)
                        .setTextColorFromRes(R.color.color_black1)
                        .into(tvTotalAmount);
            }
        }

    }

}
