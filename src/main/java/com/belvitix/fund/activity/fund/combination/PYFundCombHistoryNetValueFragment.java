/*
 * Shows a paged, pull-to-refresh list of a fund portfolio's historical net values. Arguments from
 * getBundle supply the group code and name; without either, the fragment leaves via back().
 * initViews sets the title, attaches InnerAdapter to the pull list and triggers a first refresh.
 * Each refresh or load-more calls loadData with the list's page, reusing one
 * FundCombHistoryNetValueRequest. The request's listener replaces or extends the adapter rows, and
 * its onFinish ends the list's loading state.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.viewmodel.StatusBarConfigViewModel;
import com.belvitix.fund.model.FundCombHistoryNetValueInfo;
import com.belvitix.fund.net.http.newrequest.combination.FundCombHistoryNetValueRequest;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PYFundCombHistoryNetValueFragment extends BaseFragment {
    private String fundGroupCode;
    private String fundGroupName;

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        fundGroupCode = bundle.getString("fundGroupCode");
        fundGroupName = bundle.getString("fundGroupName");
        // Both values are needed: the code drives the request and the name goes into the title, so
        // an empty one closes the screen.
        if (TextUtils.isEmpty(fundGroupCode) || TextUtils.isEmpty(fundGroupName)) {
            back();
        }
    }

    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        back();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_comb_history_netvalue;
    }

    public static PYFundCombHistoryNetValueFragment newInstance(Bundle bundle) {
        PYFundCombHistoryNetValueFragment fragment = new PYFundCombHistoryNetValueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keys written here must match the ones read in onGetArguments.
     */
    public static Bundle getBundle(String fundGroupCode, String fundGroupName) {
        Bundle bundle = new Bundle();
        bundle.putString("fundGroupCode", fundGroupCode);
        bundle.putString("fundGroupName", fundGroupName);
        return bundle;
    }

    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;

    /**
     * Kept while the fragment instance lives; initViews creates it only when null, so a rebuilt
     * view gets the same adapter and rows.
     */
    private InnerAdapter mAdapter;
    /**
     * Created on the first loadData call and reused for every page; only its group code and page
     * change between calls.
     */
    private FundCombHistoryNetValueRequest mRequest;

    static class InnerAdapter extends BaseRecyclerViewAdapter<FundCombHistoryNetValueInfo> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_fund_comb_net_value_item;
        }

        @Override
        protected int getViewType(int position, FundCombHistoryNetValueInfo bean) {
            // All rows share one layout, so a single view type of 0 is enough.
            return 0;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        static class InnerViewHolder extends BaseRecyclerViewHolder<FundCombHistoryNetValueInfo> {
            /**
             * Resolved once when the class loads and shared by every holder, rather than looked up
             * on each bind.
             */
            static final int colorGreen = UIHelper.getColor(R.color.colorTextGreen);
            static final int colorRed = UIHelper.getColor(R.color.colorTextRed);
            static final int colorGray = UIHelper.getColor(R.color.color_list_gray);
            TextView tvDate;
            TextView tvNetValue;
            TextView tvDayIncrease;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                tvDate = findViewById(R.id.tv_date);
                tvNetValue = findViewById(R.id.tv_net_value);
                tvDayIncrease = findViewById(R.id.tv_day_increase);
                FontManager.get().setCustomFont(tvNetValue, tvDayIncrease);
            }

            @Override
            public void onBindData(FundCombHistoryNetValueInfo bean, int position) {
                tvDate.setText(bean.getGROUPNAVDATE());
                tvNetValue.setText(DecimalUtil.formatNetValue(bean.getGROUPNAVVALUE()));
                // INCREASEDAY is scaled by 100 before percent formatting, e.g. 0.0123 becomes 1.23
                // before dfMoney4 formats it; the colour is chosen from the unscaled value.
                tvDayIncrease.setText(StringUtil.formatPercent(
                        bean.getINCREASEDAY() * 100.0, DecimalUtil.dfMoney4, false));
                tvDayIncrease.setTextColor(FundUtil.getFundColor(bean.getINCREASEDAY()));
                // Alternates row backgrounds: even positions such as 0 and 2 are white, odd ones
                // such as 1 and 3 gray.
                itemView.setBackgroundColor(position % 2 == 0 ? Color.WHITE : colorGray);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getLifecycleActivity can be null here, so the status bar reset through the
        // activity-scoped StatusBarConfigViewModel is skipped in that case.
        if (getLifecycleActivity() != null) {
            ViewModelProviders.of(getLifecycleActivity()).get(StatusBarConfigViewModel.class)
                    .resetStatus();
        }
    }

    @Override
    protected void initViews() {
        setTitleText(StringUtil.getString(R.string.fund_comb_net_value_title, fundGroupName));
        if (mAdapter == null) {
            mAdapter = new InnerAdapter(getContext());
        }
        mRvContent.setAdapter(mAdapter);
        // Refresh and load-more both go through loadData; the page number the list passes tells
        // the request which slice to fetch.
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout rootPtrFrameLayout, RecyclerView mPullListView,
                                     int page, int pageSize) {
                loadData(page, pageSize);
            }

            @Override
            public void onLoadMore(PtrFrameLayout rootPtrFrameLayout, RecyclerView mPullListView,
                                   int page, int pageSize) {
                loadData(page, pageSize);
            }
        });

        // Starts the first load here, which is why loadNetData is left empty.
        mRvContent.manualRefresh();
    }


    private void loadData(int page, int pageSize) {
        // The listener is attached only when the request is created, so each later call just
        // updates the fields and posts again.
        if (mRequest == null) {
            mRequest = new FundCombHistoryNetValueRequest();
            mRequest.setOnResponseListener(new SimpleResponseListener<FundCombHistoryNetValueInfo>() {
                @Override
                public void onSuccess(Request request, BaseResponse<FundCombHistoryNetValueInfo> response) {
                    if (mAdapter != null) {
                        // A refresh replaces all rows and load more appends them; either way the
                        // list decides from the new rows whether more can be loaded.
                        if (!response.isLoadMore()) {
                            mAdapter.updateData(response.getArrayData());
                        } else {
                            mAdapter.addMore(response.getArrayData());
                        }
                        mRvContent.setLoadMoreEnable(response.getArrayData());
                    }
                }

                @Override
                public void onFinish(Request request, BaseResponse<FundCombHistoryNetValueInfo> response) {
                    super.onFinish(request, response);
                    // Ends the list's refresh or load-more indicator once the request finishes.
                    mRvContent.compelete();
                }
            });
        }
        // The group code is set on every call, so the request always uses the current
        // fundGroupCode.
        mRequest.setFundGroupCode(fundGroupCode);
        mRequest.setPage(page);
        mRequest.requestByPost();
    }

    @Override
    protected void loadNetData() {

    }
}
