/*
 * Shows a pull-to-refresh, paged list of fund combinations (investment plans) and opens a
 * combination's detail screen when a row or its detail button is tapped. `initViews` wires the
 * adapter and the refresh listener, then starts a manual refresh; that refresh is the only thing
 * that triggers the first load, because `loadNetData` is empty. Every refresh and load-more goes
 * through `loadData`, which reuses one lazily built `CombinationListRequest`. That request's
 * listener replaces or appends adapter data and ends the pull view's busy state. Each row is bound
 * by `InnerViewHolder` with a cover image, a risk badge, colored interval profit, risk preference
 * and minimum amount.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.api.viewmodel.StatusBarConfigViewModel;
import com.belvitix.fund.model.Combinations;
import com.belvitix.fund.net.http.newrequest.combination.CombinationListRequest;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.lib.widget.imageview.RoundedImageView;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 组合列表（理财计划）
 */
public class PYFundCombinationListFragment extends BaseFragment {

    /**
     * Takes no arguments and puts nothing in a bundle; the list needs no input to load.
     */
    public static PYFundCombinationListFragment newInstance() {
        return new PYFundCombinationListFragment();
    }

    /**
     * Assigned by the generated binding class from `R.id.tv_content` and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.tv_content)
    PYPullRecyclerView mRvContent;
    /**
     * Created only when null, so a repeated `initViews` on the same fragment keeps the existing
     * adapter and its rows.
     */
    private InnerAdapter mInnerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getLifecycleActivity() != null) {
            // Resets the status bar settings held in the host activity's shared view model, so
            // this screen does not inherit another screen's settings; nothing happens when no
            // lifecycle activity is available.
            ViewModelProviders.of(getLifecycleActivity()).get(StatusBarConfigViewModel.class).resetStatus();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_plan_group_list;
    }

    @Override
    protected void initViews() {
        if (mInnerAdapter == null) {
            mInnerAdapter = new InnerAdapter(getContext());
        }
        // The tapped item is cast to `Combinations`, and its group name and code go into the
        // detail bundle; the row's detail button makes the same launch.
        mInnerAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                Combinations combinations = (Combinations) object;
                ActivityLauncher.startToFundCombActivity(getContext(), 296,
                        PYFundCombDetailFragment.getBundle(combinations.getGroupName(), combinations.getGroupCode()));
            }
        });
        mRvContent.setAdapter(mInnerAdapter);
        // Both callbacks pass along the page chosen by the pull view; whether the result replaces
        // or extends the list is decided later from the response, not here.
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout ptrFrameLayout, RecyclerView recyclerView, int page, int totalPageSize) {
                loadData(page);
            }

            @Override
            public void onLoadMore(PtrFrameLayout ptrFrameLayout, RecyclerView recyclerView, int page, int totalPageSize) {
                loadData(page);
            }
        });
        // Starts the refresh that calls `onRefreshing` and so performs the first page load.
        mRvContent.manualRefresh();
    }

    @Override
    protected void loadNetData() {
    }

    /**
     * One request object is shared by all page loads; only its page changes between calls.
     */
    private CombinationListRequest mListRequest;

    private void loadData(int page) {
        if (mListRequest == null) {
            // Built and given its listener once, so repeated loads do not stack extra listeners on
            // the request.
            mListRequest = new CombinationListRequest(0);
            mListRequest.setOnResponseListener(new SimpleResponseListener<Combinations>() {

                @Override
                public void onSuccess(Request request, BaseResponse<Combinations> response) {
                    if (mInnerAdapter != null) {
                        // A non-load-more response replaces the list (pull to refresh or first
                        // load) and a load-more response appends; either way the list decides from
                        // the returned page whether more paging stays enabled.
                        if (!response.isLoadMore()) {
                            mInnerAdapter.updateData(response.getArrayData());
                        } else {
                            mInnerAdapter.addMore(response.getArrayData());
                        }
                        // The pull view gets the page just returned and uses it to decide whether
                        // load-more stays available.
                        mRvContent.setLoadMoreEnable(response.getArrayData());
                    }
                }

                @Override
                public void onFinish(Request request, BaseResponse<Combinations> response) {
                    super.onFinish(request, response);
                    // Ends the pull view's refreshing or loading state in `onFinish`, after the
                    // base class's own finish handling.
                    mRvContent.compelete();
                }
            });
        }
        // The page must be set before posting, because the same request object serves every page.
        mListRequest.setPage(page);
        mListRequest.requestByPost();
    }

    /**
     * A single-layout adapter whose rows are all `InnerViewHolder` instances bound to
     * `Combinations`.
     */
    private class InnerAdapter extends BaseRecyclerViewAdapter<Combinations> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerViewHolder<Combinations> getViewHolder(ViewGroup viewGroup, View view, int type) {
            return new InnerViewHolder(view, type);
        }

        @Override
        protected int getLayoutResId(int type) {
            return R.layout.item_list_fund_group;
        }

        @Override
        protected int getViewType(int position, Combinations data) {
            // Every position returns type 0, so every row inflates `item_list_fund_group`.
            return 0;
        }

        class InnerViewHolder extends BaseRecyclerViewHolder<Combinations> {

            /**
             * These field initializers run only after `super(itemView, type)` returns, so the base
             * holder must already have the item view when `findViewById` is called here.
             */
            RoundedImageView ivCover = findViewById(R.id.iv_cover);
            TextView tvFundGroupTitle = findViewById(R.id.tv_fund_group_title);
            TextView tvFundRiskLevel = findViewById(R.id.tv_fund_risk_level);
            TextView tvFundTips = findViewById(R.id.tv_fund_tips);
            TextView tvHalfYearIncome = findViewById(R.id.tv_half_year_income);
            TextView tvRiskPerference = findViewById(R.id.tv_risk_perference);
            TextView tvAmountStart = findViewById(R.id.tv_amount_start);
            Button btnDetail = findViewById(R.id.btn_detail);

            InnerViewHolder(View itemView, int type) {
                super(itemView, type);
            }

            @Override
            public void onBindData(final Combinations combinations, int position) {
                setCover(combinations);
                tvFundGroupTitle.setText(combinations.getGroupName());
                setRiskLevel(combinations.getRiskType());
                tvFundTips.setText(combinations.getGroupBriefInfo());
                // The profit is scaled from a fraction to a percentage before formatting and
                // coloring; for example 0.0523 becomes 5.23. The same scaled value picks the color
                // through `FundUtil.getFundColor`.
                String percent = StringUtil.formatPercent(combinations.getIntervalProfit() * 100D, DecimalUtil.dfMoney, true);
                // The view shows the interval name, a line break, then the percent, and only the
                // percent part is styled with the profit color at size 16.
                MultiSpanUtil.create(combinations.getIntervalName() + "\n" + percent)
                        .append(percent)
                        .setTextColor(FundUtil.getFundColor(combinations.getIntervalProfit() * 100D))
                        .setTextSize(16)
                        .into(tvHalfYearIncome);
                // `suitCrowdBrief` is reduced to its number before it is mapped to a risk level
                // text. The text is shown with "及以上" appended and styled black at size 16.
                String riskPerefence = UserInfoManager.getRiskLevelText(StringUtil.cleanNumber(combinations.getSuitCrowdBrief()));
                MultiSpanUtil.create(R.string.fund_group_risk_perference, riskPerefence)
                        .append(riskPerefence + "及以上")
                        .setTextColorFromRes(R.color.color_black1)
                        .setTextSize(16)
                        .into(tvRiskPerference);
                tvAmountStart.setText(StringUtil.getString(R.string.fund_group_min_buy_amount,
                        DecimalUtil.format(combinations.getMinInvestAmount())));
                // A new listener is set on every bind and captures this row's final
                // `combinations`, so a recycled button opens the combination it currently shows.
                btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityLauncher.startToFundCombActivity(getContext(), 296,
                                PYFundCombDetailFragment.getBundle(combinations.getGroupName(),
                                        combinations.getGroupCode()));
                    }
                });
            }

            /**
             * Only the three plan names checked here change the cover; any other name leaves the
             * image view as it was.
             */
            private void setCover(Combinations combinations) {
                String name = combinations.getGroupName();
                if (TextUtils.equals(name, "种子计划")) {
                    ivCover.setImageResource(R.mipmap.ic_seeds);
                } else if (TextUtils.equals(name, "挖财计划")) {
                    ivCover.setImageResource(R.mipmap.ic_dig_wealth);
                } else if (TextUtils.equals(name, "蓝图计划")) {
                    ivCover.setImageResource(R.mipmap.ic_blueprint);
                }
            }

            /**
             * The badge has three bands: below 3 is blue, exactly 3 is green, and anything above
             * is yellow. For example, 2 is blue and 5 is yellow. The label passes `riskType` as a
             * string, so 4 becomes "4".
             */
            private void setRiskLevel(int riskType) {
                int color;
                int bg;
                if (riskType < 3) {
                    color = UIHelper.getColor(R.color.fund_blue);
                    bg = R.drawable.bg_blue_round_stroke;
                } else if (riskType == 3) {
                    color = UIHelper.getColor(R.color.colorTextGreen);
                    bg = R.drawable.bg_green_round_stroke;
                } else {
                    color = UIHelper.getColor(R.color.color_point_yellow);
                    bg = R.drawable.bg_yellow_round_stroke;
                }
                tvFundRiskLevel.setTextColor(color);
                tvFundRiskLevel.setBackgroundResource(bg);
                tvFundRiskLevel.setText(StringUtil.getString(R.string.fund_group_list_risk_level,
                        FundUtil.getFundRiskLevelType(riskType + "")));
            }
        }
    }
}
