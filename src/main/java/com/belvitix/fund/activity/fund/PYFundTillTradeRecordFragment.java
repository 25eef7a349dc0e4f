/*
 * Shows one of four record lists for a fund account in a pull-to-refresh list, chosen by tab views
 * at the top: income records, transfers in, transfers out and other trades. A tab change marks the
 * chosen tab selected and, after a delay, clears the list and starts a pull refresh, whose
 * callback calls loadData to pick the source for the current tab. Income and the two transfer
 * lists are fetched once and cached in memory, and one shared request fills both transfer lists.
 * The other-trades tab is paged from a separate API. The shared field type tells the row holder
 * which of three record layouts to draw.
 */
package com.belvitix.fund.activity.fund;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.model.BrokerageSubscribeInfo;
import com.belvitix.fund.model.FundTillTradeRecordWrapper;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.config.PullState;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PYFundTillTradeRecordFragment extends BaseFundFragment {
    /**
     * Tab read from the arguments; initViews applies it through changeTag and nothing reads it
     * after that.
     */
    private int argTab;

    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_roll_in)
    TextView tvRollIn;
    @BindView(R.id.tv_roll_out)
    TextView tvRollOut;
    @BindView(R.id.list_view)
    PYPullRecyclerView listView;
    @BindView(R.id.tv_other)
    TextView tvOther;

    /**
     * Tab currently shown; starts at -1, which matches no RecordTab value, so the first changeTag
     * call from initViews always counts as a change.
     */
    private int tab = -1;
    /**
     * Row layout mode that TillRecordViewHolder reads when binding: 1 income, 2 transfer in, 3
     * transfer out, and -1 for the other-trades tab, whose rows use OtherViewHolder instead.
     */
    private int type;
    private MultiRecyclerViewAdapter listAdapter;

    public static PYFundTillTradeRecordFragment newInstance(Bundle bundle) {
        PYFundTillTradeRecordFragment fragment = new PYFundTillTradeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the arguments newInstance expects; the key "tab" must match the one onGetArguments
     * reads.
     */
    public static Bundle getBundle(@RecordTab int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        return bundle;
    }

    @Override
    protected void onGetArguments(@NonNull Bundle bundle) {
        argTab = bundle.getInt("tab");
    }

    @Override
    protected void onNoArguments() {
        // Without arguments the fragment opens on TAB_PROFIT, whose value is 0.
        argTab = 0;
    }

    @Override
    protected void initViews() {
        // The tab is set before initListView, so the refresh started there finds a chosen tab;
        // with tab still at -1, loadData would match no case and load nothing.
        changeTag(argTab);
        initListView();
    }


    /**
     * 收益记录结果
     */

    private List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> mProfits;
    // 转入结果
    private List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> mRollIns;
    // 转出结果
    private List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> mRollOuts;
    /**
     * Set once income rows are stored in mProfits; later refreshes of the income tab reuse the
     * cache without a request.
     */
    private boolean profitDataLoaded = false;
    /**
     * Covers both mRollIns and mRollOuts, since one request fills both; set only when that request
     * returns a non-null wrapper.
     */
    private boolean tradeDetaLoaded = false;

    private void initListView() {
        mProfits = new ArrayList<>();
        mRollIns = new ArrayList<>();
        mRollOuts = new ArrayList<>();
        listAdapter = new MultiRecyclerViewAdapter(getContext());
        listView.setAdapter(listAdapter);
        listAdapter.addViewHolder(TillRecordViewHolder.class,0)
                .addViewHolder(OtherViewHolder.class,10).bindWith(this);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int size) {
                // Pull-down refresh always asks for page 1; only the other-trades tab uses the
                // page, while the cached tabs ignore it.
                loadData(1);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int size) {
                // Load-more passes the list's page number on, which only the other-trades tab
                // uses; the other tabs redisplay or refetch their whole list.
                loadData(page);
            }
        });
        // 手动刷新一下
        listView.manualRefresh();

    }

    /**
     * Picks the data source for the current tab. Cached tabs show their list at once and end the
     * refresh; uncached ones start a request whose onFinish ends it. Example: switching to
     * TAB_ROLLOUT after the transfer-in tab was loaded finds tradeDetaLoaded true and shows
     * mRollOuts without a request.
     */
    private void loadData(int page) {
        if (listAdapter != null) {
            switch (tab) {
                case RecordTab.TAB_OTHER:
                    type = -1;
                    if(page==1) {
                        manualRefresh();
                    }
                    loadOtherData(page);
                    break;
                case RecordTab.TAB_PROFIT:
                    type = 1;
                    if (profitDataLoaded) {
                        listAdapter.updateData(mProfits);
                        listView.compelete();
                    } else {
                        // 尚未加载收益数据
                        loadProfitData();
                    }
                    break;
                case RecordTab.TAB_ROLLIN:
                    type = 2;
                    if (tradeDetaLoaded) {
                        listAdapter.updateData(mRollIns);
                        listView.compelete();
                    } else {
                        loadTradeData();
                    }
                    break;
                case RecordTab.TAB_ROLLOUT:
                    type = 3;
                    if (tradeDetaLoaded) {
                        listAdapter.updateData(mRollOuts);
                        listView.compelete();
                    } else {
                        loadTradeData();
                    }
                    break;
            }

        }
    }

    /**
     * Requests one page of other trades with a size argument of 10. Page 1 replaces the list's
     * content and later pages are appended, so loading page 2 after page 1 shows both pages in
     * order. onComplete then ends the list's load state.
     */
    private void loadOtherData(int page) {
        RetrofitClient.defaultApi()
                .getOtherTradeDetail(page, 10)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<List<BrokerageSubscribeInfo>>>() {
                    @Override
                    public void onNext(NetworkResultData<List<BrokerageSubscribeInfo>> data) {
                        if(listAdapter != null){
                            if (page > 1) {
                                // 加载的不是第一页
                                listAdapter.addMore(data.rows);
                            } else {
                                // 加载第一页
                                listAdapter.updateData(data.rows);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        listView.compelete();
                    }
                });
    }

    /**
     * Fetches income records through RequestManager, and addRequest hands the call to the base
     * fragment. Errors are only reported while the fragment is still attached, and onFinish ends
     * the list's refresh state.
     */
    private void loadProfitData() {
        addRequest(RequestManager.get().getFundTillProfitRecord(new OnHttpResultHandler<List<FundTillTradeRecordWrapper.FundTillTradeRecordItem>>() {

            @Override
            public void onSuccess(List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> data) {
                loadProfitDataComplete(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (!isFragmentDetach()) {
                    onHttpError(errCode, errMsg);
                }
            }

            @Override
            public void onFinish() {
                compelete();
            }
        }, 1));
    }

    /**
     * Appends the rows to the cache and shows it. The loaded flag is set even for a null list, so
     * an empty answer is cached too and the income tab is not requested again.
     */
    private void loadProfitDataComplete(List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> rows) {
        if (rows != null) {
            // addAll appends, so rows already in mProfits stay ahead of the new ones.
            mProfits.addAll(rows);
        }
        if (listAdapter != null) {
            listAdapter.updateData(mProfits);
        }
        profitDataLoaded = true;
    }

    /**
     * Empties the list before the pull refresh starts, so rows of the previous tab are not shown
     * while the new tab loads.
     */
    private void manualRefresh() {
        if (listAdapter != null) {
            listAdapter.clearData();
        }
        if (listView != null) {
            listView.manualRefresh();
        }
    }

    /**
     * Null check because this runs from request callbacks, which can arrive after unbind has set
     * listView to null.
     */
    private void compelete() {
        if (listView != null) {
            listView.compelete();
        }
    }

    /**
     * One request returns both transfer lists, and the single loaded flag then covers both.
     */
    private void loadTradeData() {
        addRequest(RequestManager.get().getFundTillTradeRecord(new OnHttpResultHandler<FundTillTradeRecordWrapper>() {

            @Override
            public void onSuccess(FundTillTradeRecordWrapper data) {
                loadTradeDataComplete(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (!isFragmentDetach()) {
                    onHttpError(errCode, errMsg);
                }
            }

            @Override
            public void onFinish() {
                compelete();
            }
        }));
    }

    /**
     * Splits the wrapper into the transfer-in and transfer-out caches and shows the one for the
     * current tab. If the user has moved to another tab meanwhile, both caches are still filled
     * but neither is shown. A null wrapper leaves tradeDetaLoaded false, so the next visit to
     * either transfer tab requests again.
     */
    private void loadTradeDataComplete(FundTillTradeRecordWrapper data) {
        if (data != null) {
            if (data.getIN() != null) {
                mRollIns.addAll(data.getIN());
            }
            if (data.getOUT() != null) {
                mRollOuts.addAll(data.getOUT());
            }
            if (listAdapter != null) {
                if (tab == RecordTab.TAB_ROLLOUT) {
                    listAdapter.updateData(mRollOuts);
                } else if (tab == RecordTab.TAB_ROLLIN) {
                    listAdapter.updateData(mRollIns);
                }
            }
            tradeDetaLoaded = true;
        }
    }

    /**
     * Ignored while a refresh is running, so a tab tap in the middle of a refresh has no effect,
     * and tapping the current tab does nothing either. Otherwise only the new tab view is marked
     * selected, and after RxHelper.delay(500) manualRefresh clears the list and starts the refresh
     * that runs loadData.
     */
    private void changeTag(@RecordTab int tab) {
        if (listView.getCurrentStatus() == PullState.REFRESHING) return;
        if (this.tab != tab) {
            this.tab = tab;
            tvProfit.setSelected(tab == RecordTab.TAB_PROFIT);
            tvRollIn.setSelected(tab == RecordTab.TAB_ROLLIN);
            tvRollOut.setSelected(tab == RecordTab.TAB_ROLLOUT);
            tvOther.setSelected(tab == RecordTab.TAB_OTHER);
            RxHelper.delay(500, new RxCall<Long>() {
                @Override
                public void onCall(Long aLong) {
                    manualRefresh();
                }
            });

        }
    }

    /**
     * Maps each tab view to its RecordTab value, then reports the click to the Sensors Data
     * analytics SDK.
     */
    @OnClick({R.id.tv_profit, R.id.tv_roll_in, R.id.tv_roll_out,R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_profit:
                changeTag(RecordTab.TAB_PROFIT);
                break;
            case R.id.tv_roll_in:
                changeTag(RecordTab.TAB_ROLLIN);
                break;
            case R.id.tv_roll_out:
                changeTag(RecordTab.TAB_ROLLOUT);
                break;
            case R.id.tv_other:
                changeTag(RecordTab.TAB_OTHER);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_till_trade_record;
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * Row for the income and transfer tabs. As an inner class it reads the fragment's type field,
     * so each row is drawn for whatever tab is current when it is bound.
     */
    @LayoutId(id = R.layout.layout_till_trade_record_item)
    class TillRecordViewHolder extends BaseMultiRecyclerViewHolder<FundTillTradeRecordWrapper.FundTillTradeRecordItem> {
        TextView tvTitle;
        TextView tvAmount;
        TextView tvType;

        TillRecordViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvTitle = (TextView) findViewById(R.id.tv_item_title);
            tvAmount = (TextView) findViewById(R.id.tv_item_amount);
            tvType = (TextView) findViewById(R.id.tv_item_type);
            FontManager.get().setCustomFont(tvAmount);
        }


        @Override
        public void onBindData(FundTillTradeRecordWrapper.FundTillTradeRecordItem data, int position) {
            // Income rows show the income date in the title and INCOME_AMOUNT formatted with a 元
            // suffix, and hide the status text.
            if (type == 1) {
                tvTitle.setText(Html.fromHtml(getContext().getString(R.string.till_profit,data.getINCOME_DATE())));
                String amountStr = DecimalUtil.format(data.getINCOME_AMOUNT()) + "元";
                tvAmount.setText(amountStr);
                tvType.setVisibility(View.GONE);
            } else if (type == 2) {
                // The grant type is appended in parentheses only when present: BUSI_CONT "A" with
                // GRANT_TYPE "B" gives "A(B)", and an empty grant type gives just "A".
                String busiCont = data.getBUSI_CONT() + (TextUtils.isEmpty(data.getGRANT_TYPE()) ? "" : "(" + data.getGRANT_TYPE() + ")");
                // Html.fromHtml turns the markup in the formatted string resource into styled
                // text; the second format argument joins apply date and time with a space.
                tvTitle.setText(Html.fromHtml(getContext().getString(R.string.bank_card_roll_in, busiCont,data.getAPPLY_DATE() + " " +data.getAPPLY_TIME())));
                String amountStr = DecimalUtil.format(data.getCONFIRM_AMOUNT()) + "元";
                tvAmount.setText(amountStr);
                tvType.setVisibility(View.VISIBLE);
                // 转入状态
                tvType.setText(data.getRollInStateFlagStr());

            } else if (type == 3) {
                tvTitle.setText(Html.fromHtml(getContext().getString(R.string.roll_out_to_bank_card, data.getBUSI_CONT(),data.getAPPLY_DATE() + " " + data.getAPPLY_TIME())));
                // Transfers out show CONFIRM_SHARE as the amount, where transfers in show
                // CONFIRM_AMOUNT.
                String amountStr = DecimalUtil.format(data.getCONFIRM_SHARE()) + "元";
                tvAmount.setText(amountStr);
                tvType.setVisibility(View.VISIBLE);
                // 转出状态
                tvType.setText(data.getRollOutStateFlagStr());
            }
        }
    }


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RecordTab.TAB_PROFIT, RecordTab.TAB_ROLLIN,RecordTab.TAB_ROLLOUT,RecordTab.TAB_OTHER})
    public @interface RecordTab {
        int TAB_PROFIT = 0;
        int TAB_ROLLIN = 1;
        int TAB_ROLLOUT = 2;
        int TAB_OTHER = 3;
    }

    /**
     * Row for the other-trades tab, bound to BrokerageSubscribeInfo rather than the record item.
     */
    @LayoutId(id = R.layout.layout_fund_trade_other)
    static class OtherViewHolder extends BaseMultiRecyclerViewHolder<BrokerageSubscribeInfo> {
        /**
         * Field initializers run after the super constructor returns, so these lookups happen once
         * the base holder has been built with its item view.
         */
        TextView tvProductName = (TextView)findViewById(R.id.tv_product_name);
        PYTextView tvProductAmount = (PYTextView)findViewById(R.id.tv_product_amount);
        TextView tvProductTime = (TextView)findViewById(R.id.tv_product_time);
        TextView tvProductState = (TextView)findViewById(R.id.tv_product_state);

         OtherViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void onBindData(BrokerageSubscribeInfo data,int position) {
             tvProductName.setText(data.getRemark());
             tvProductAmount.setText(DecimalUtil.format(data.getTransAmouont())+ "元");
             // The transaction time is a long, converted to a yyyy-MM-dd HH:mm:ss string.
             tvProductTime.setText(TimeUtil.longToTimeStr(data.getTransTime(),"yyyy-MM-dd HH:mm:ss"));
             tvProductState.setText(data.getTransName());
        }
    }

}
