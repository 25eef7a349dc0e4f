/*
 * Shows a paged, pull-to-refresh table of one fund's history: a date, the net value in the
 * per-ten-thousand income column, and the accumulative value as a percent in the seven-day yield
 * column. All request parameters and the title come from the IncomeOption attached to the
 * activity, and the screen closes if that option is absent. Each load asks RetrofitClient's
 * FundDetailApi for 20 rows of the requested page. Page 1 or lower replaces the rows and later
 * pages append to them. Rows alternate between white and gray backgrounds.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.FundHistoryNetWorthListInfo;
import com.belvitix.fund.model.FundHistoryNetWorthListInfo.Info;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 历史收益
 */
public class PYFundHistoryIncomeActivity extends BaseActivity {


    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;
    @BindView(R.id.tv_title_1)
    TextView mTvTitle1;
    @BindView(R.id.tv_title_2)
    TextView mTvTitle2;
    @BindView(R.id.tv_title_3)
    TextView mTvTitle3;
    @BindView(R.id.tv_title_4)
    TextView mTvTitle4;

    private MultiRecyclerViewAdapter<Info> adapter;

    @Override
    protected void onInitView(View root) {
        // Without the option there is no fund code or title, so the activity finishes before any
        // view setup.
        if (this.getActivityOption(IncomeOption.class) == null) {
            finish();
            return;
        }

        // This reuses the net-worth history layout: the second column is hidden and columns three
        // and four are relabelled, while column one keeps its layout text.
        mTvTitle2.setVisibility(View.GONE);
        mTvTitle3.setText("万份收益");
        mTvTitle4.setText("七日年化收益");

        setTitleText(this.getActivityOption(IncomeOption.class).getFunName());
        setSubTitleText("历史收益");
        adapter = new MultiRecyclerViewAdapter<>(getContext());
        // Registers InnerViewHolder as view type 0. Its layout comes from the @LayoutId annotation
        // on the class.
        adapter.addViewHolder(InnerViewHolder.class, 0);
        // Sets the page size to 20; the list passes this value back as pageRows.
        mRvContent.setRequestRows(20);
        mRvContent.setAdapter(adapter);
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                loadData(page, pageRows);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                loadData(page, pageRows);
            }
        });

        mRvContent.manualRefresh();
    }

    private void loadData(final int page, int pageRows) {
        // The option is read again on every load, so a load that runs after the option is gone
        // closes the screen instead of sending a request.
        IncomeOption option = getActivityOption(IncomeOption.class);
        if (option == null) {
            finish();
            return;
        }

        // The request carries fundCode, shengShidType, the page, the page size and navType, in
        // that order. navType is read straight from the field because it has no getter.
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundNetWorthList(
                        option.getFundCode(),
                        option.getShengShidType(),
                        page, pageRows,
                        option.navType
                )
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundHistoryNetWorthListInfo>>(false) {
                    @Override
                    public void onNext(ObjectData<FundHistoryNetWorthListInfo> fundHistoryNetWorthListInfoObjectData) {
                        // Both page 0 and page 1 count as a first page and replace the current
                        // rows.
                        if (page <= 1) {
                            adapter.updateData(fundHistoryNetWorthListInfoObjectData.getData().getDatas());
                        } else {
                            adapter.addMore(fundHistoryNetWorthListInfoObjectData.getData().getDatas());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        super.onFailure(e, code, message);
                        // A failed first page clears the list; a failed later page keeps the
                        // rows already shown.
                        if (page <= 1) {
                            adapter.updateData(new ArrayList<Info>());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Ends the list's refreshing or loading state when the stream completes.
                        super.onComplete();
                        PYFundHistoryIncomeActivity.this.mRvContent.compelete();
                    }
                });

    }


    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_history_networth;
    }

    /**
     * This class is static, so it holds no reference to the activity. MultiRecyclerViewAdapter
     * creates it from the class registered in onInitView.
     */
    @LayoutId(id = R.layout.item_fund_history_income)
    static class InnerViewHolder extends BaseMultiRecyclerViewHolder<Info> {
        private TextView tvDate;
        private TextView tvThousandeIncome;
        private TextView tvAnnual;

        InnerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            tvDate = (TextView) findViewById(R.id.tv_date);
            tvThousandeIncome = (TextView) findViewById(R.id.tv_thousande_income);
            tvAnnual = (TextView) findViewById(R.id.tv_annual);

            // Only the date and income columns get a fixed black color. The annual column's color
            // is set on every bind because it depends on the value.
            tvDate.setTextColor(UIHelper.getColor(R.color.common_black));
            tvThousandeIncome.setTextColor(UIHelper.getColor(R.color.common_black));

            // The custom font is applied to the two numeric columns only.
            FontManager.get().setCustomFont(
                    tvThousandeIncome,
                    tvAnnual
            );
        }

        @Override
        public void onBindData(Info data, int position) {
            // Even positions are white and odd positions are gray; for example, rows 0, 1 and 2
            // are white, gray and white.
            itemView.setBackgroundColor(
                    position % 2 == 0 ? Color.WHITE : UIHelper.getColor(R.color.color_list_gray));

            tvDate.setText(data.getSubDate());

            tvThousandeIncome.setText(
                    DecimalUtil.formatNetValue(data.getNetValue())
            );

            // The accumulative value is formatted with DecimalUtil.dfMoney3 as a percent.
            // FundUtil.getFundColor then colors it from the same value.
            tvAnnual.setText(
                    StringUtil.formatPercent(
                            data.getAccumulativeValue(),
                            DecimalUtil.dfMoney3,
                            true)
            );

            tvAnnual.setTextColor(
                    FundUtil.getFundColor(data.getAccumulativeValue()));

        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }


    /**
     * A builder of parameters for this screen: every setter returns this so calls can be chained.
     * The getters are package-private, so only code in this package reads the values. Any field
     * left unset stays null, or 0 for navType.
     */
    public static class IncomeOption extends BaseActivityOption<IncomeOption> {
        //基金code
        String fundCode;

        String shengShidType;

        String funName;

        int navType;


        String getFundCode() {
            return fundCode;
        }

        /**
         * 基金code
         *
         * @param fundCode String
         */
        public IncomeOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        String getShengShidType() {
            return shengShidType;
        }

        public IncomeOption setShengShidType(String shengShidType) {
            this.shengShidType = shengShidType;
            return this;
        }

        String getFunName() {
            return funName;
        }

        public IncomeOption setFunName(String funName) {
            this.funName = funName;
            return this;
        }

        public IncomeOption setNavType(int navType) {
            this.navType = navType;
            return this;
        }
    }

}
