/*
 * Shows the net-value history of one fund portfolio in a pull-to-refresh list. The portfolio code
 * and display name come from an option object read from the launching intent. onInitView sets the
 * title, attaches the adapter and triggers a refresh, whose listener calls loadData. loadData
 * requests the history, sorts the returned rows and hands them to InnerAdapter, whose view holder
 * formats each row's date, net value and daily change. The refresh indicator is stopped when the
 * request completes.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupHistoryNetWorthInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnPullRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.Comparator;

public class PYYMFundGroupHistoryNetWorthActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;

    private YMFundGroupHistoryNetWorthOption mNetWorthOption;
    private InnerAdapter mAdapter;

    /**
     * Launch parameters built with chained setters: poCode selects the portfolio for the request
     * and fundName fills the title.
     */
    public static class YMFundGroupHistoryNetWorthOption extends BaseActivityOption<YMFundGroupHistoryNetWorthOption>{
        private String poCode;
        private String fundName;

        public YMFundGroupHistoryNetWorthOption setPoCode(String poCode) {
            this.poCode = poCode;
            return this;
        }
        public YMFundGroupHistoryNetWorthOption setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Without an option there is no portfolio code to request, so the screen closes.
        mNetWorthOption = getActivityOption(YMFundGroupHistoryNetWorthOption.class);
        if (mNetWorthOption == null) finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ym_fund_group_history_netvalue;
    }

    @Override
    protected void onInitView(View view) {
        // Checked again because finish() only schedules the close; returning here keeps the later
        // steps from dereferencing a null option.
        if (mNetWorthOption == null) {
            finish();
            return;
        }
        setTitleText(StringUtil.getString(R.string.fund_comb_net_value_title,mNetWorthOption.fundName));
        // An adapter that already exists is kept, so a repeated init does not drop rows that were
        // already loaded.
        if (mAdapter == null){
            mAdapter = new InnerAdapter(getContext());
        }
        mRvContent.setAdapter(mAdapter);
        // The listener must be in place before manualRefresh, because that refresh is what issues
        // the first loadData call.
        mRvContent.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout ptrFrameLayout, RecyclerView recyclerView, int start, int max) {
                loadData();
            }
        });
        mRvContent.manualRefresh();
        // loadData takes no paging arguments, so load-more is turned off and only pull-to-refresh
        // reloads the list.
        mRvContent.setLoadMoreEnable(false);
    }

    private void loadData() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class).loadPoHistoryNav(mNetWorthOption.poCode,"4")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupHistoryNetWorthInfo>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupHistoryNetWorthInfo> data) {
                        // A missing or empty list leaves the adapter's current rows as they are;
                        // onComplete still ends the refresh.
                        if (data.getData() == null || ToolUtil.isListEmpty(data.getData().getGroupList())) return;
                        if (mAdapter == null) return;
                        // newest nav date first
                        Collections.sort(data.getData().getGroupList(), new Comparator<YMFundGroupHistoryNetWorthInfo.GroupListInfo>() {
                            // Orders rows by their date strings in descending order, ignoring
                            // case, so the larger string comes first. If either date is empty, the
                            // pair counts as equal, and Collections.sort, being stable, keeps
                            // their relative order.
                            @Override
                            public int compare(YMFundGroupHistoryNetWorthInfo.GroupListInfo o1, YMFundGroupHistoryNetWorthInfo.GroupListInfo o2) {
                                if (StringUtil.noEmpty(o1.getNavDate(), o2.getNavDate())){
                                    return o2.getNavDate().compareToIgnoreCase(o1.getNavDate());
                                }
                                return 0;
                            }
                        });
                        mAdapter.updateData(data.getData().getGroupList());
                    }

                    // Calls super first, then ends the pull-to-refresh animation that
                    // manualRefresh or a user pull started.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRvContent.compelete();
                    }
                });
    }

    @Override
    public void onLoginSuccess(UserInfo loginInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    static class InnerAdapter extends BaseRecyclerViewAdapter<YMFundGroupHistoryNetWorthInfo.GroupListInfo>{

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType(int position, YMFundGroupHistoryNetWorthInfo.GroupListInfo data) {
            // There is a single row type, so every item uses the one layout below.
            return 0;
        }

        @Override
        protected int getLayoutResId(int i) {
            return R.layout.item_fund_comb_net_value_item;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        static class InnerViewHolder extends BaseRecyclerViewHolder<YMFundGroupHistoryNetWorthInfo.GroupListInfo>{
            /**
             * Resolved once for the class and shared by all holders; it colors the odd-numbered
             * rows.
             */
            static final int colorGray = UIHelper.getColor(R.color.color_list_gray);

            /**
             * Field initializers run right after super(itemView, i) returns, so the item view is
             * already held when these lookups happen.
             */
            TextView tvDate = findViewById(R.id.tv_date);
            TextView tvNetValue = findViewById(R.id.tv_net_value);
            TextView tvDayIncrease = findViewById(R.id.tv_day_increase);

            InnerViewHolder(View itemView, int i) {
                super(itemView, i);
                FontManager.get().setCustomFont(tvNetValue, tvDayIncrease);
            }

            @Override
            public void onBindData(YMFundGroupHistoryNetWorthInfo.GroupListInfo data, int position) {
                tvDate.setText(data.getNavDate());
                tvNetValue.setText(DecimalUtil.formatNetValue(data.getNav()));
                // The daily return is multiplied by 100 before percent formatting with the
                // dfMoney4 pattern; for example, 0.0123 becomes 1.23.
                tvDayIncrease.setText(StringUtil.formatPercent(data.getDailyReturn() * 100, DecimalUtil.dfMoney4,false));
                tvDayIncrease.setTextColor(FundUtil.getFundColor(data.getDailyReturn()));
                // Alternating stripes: positions 0, 2 and 4 are white, and 1, 3 and 5 are gray.
                itemView.setBackgroundColor(position % 2 == 0 ? Color.WHITE : colorGray);
            }
        }

    }

}
