/*
 * Shows the financing home screen: a grid of function entries, hot activity banners, a featured
 * product card, hot funds, brokerage products and news. initViews builds the view holder, sets up
 * pull-to-refresh and schedules an automatic refresh. Each refresh runs loadData, which fires six
 * independent requests. Each response goes to a matching bind method, which hides its section when
 * the data is empty and otherwise fills it with inflated item rows. Each request's finish callback
 * ends the refresh animation, and click handlers on items and "more" links open detail pages,
 * lists or a web view.
 */
package com.belvitix.fund.activity.financing.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.PYFundMyTillActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.Banner;
import com.belvitix.fund.model.BestSaleFund;
import com.belvitix.fund.model.BrokerageProduct;
import com.belvitix.fund.model.FinancingNewsDetailInfo;
import com.belvitix.fund.model.FinancingNewsInfo;
import com.belvitix.fund.model.MainProductInfo;
import com.belvitix.fund.model.TabItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.newrequest.brokerage.BrokerageProductListRequest;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.SingleObserverAdapter;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.widget.imageview.RoundedImageView;
import com.belvitix.ui.utils.BindDataUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 理财首页
 */
public class FinancingIndexFragment extends BaseFragment {
    /**
     * Holds the bound views. It is created in initViews and read by every bind method, and each
     * bind method returns early when the fragment is detached.
     */
    private ViewHolder vh;

    /**
     * Adapter for the function-entry grid. Its data is replaced as a whole each time bindFunctions
     * delivers a newly sorted list.
     */
    private TabListAdapter mTabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financing_index;
    }

    @Override
    protected void initViews() {
        // Builds the holder only the first time; later calls keep the existing one.
        if (null == vh)
            vh = new ViewHolder(rootView);
        // Horizontal drags are not treated as pulls, so only a vertical move can start a refresh.
        vh.mPtrLayout.disableWhenHorizontalMove(true);
        vh.mPtrLayout.setLastUpdateTimeRelateObject(this);
        vh.mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the scroll view's content is at its top and can't
                // scroll further up. Otherwise the gesture is left to the scroll view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        findViewById(R.id.scroll_view), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull, and the automatic refresh scheduled below, reloads all sections at
                // once.
                loadData();
            }
        });
        vh.mRvTab.setHasFixedSize(true);
        // The grid sits inside the page's scroll view. Turning off nested scrolling leaves all
        // vertical scrolling to the outer view.
        vh.mRvTab.setNestedScrollingEnabled(false);
        mTabAdapter = new TabListAdapter(getContext());
        mTabAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                TabItem tabItem = (TabItem) data;
                // Each tab item decides for itself what a click does, given the hosting activity.
                tabItem.handleClickEvent(getLifecycleActivity());
            }
        });
        vh.mRvTab.setAdapter(mTabAdapter);
        // Starts the first load 200 ms after setup by triggering the refresh from code. This goes
        // through onRefreshBegin and so loadData, and shows the refresh header while the requests
        // run.
        vh.mPtrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                vh.mPtrLayout.autoRefresh();
            }
        }, 200);
    }

    /**
     * Sends the six section requests without waiting on one another. Responses may arrive in any
     * order, and each bind method touches only its own section's views.
     */
    private void loadData() {
        loadFunctionsEnter();
        loadHotActivities();
        loadHotFund();
        loadBrokerage();
        loadMainProduct();
        loadFinancingNews();
    }

    /**
     * Called from every request's finish callback, so the first request to finish ends the refresh
     * animation and later ones call it again. The null checks cover a missing holder or refresh
     * layout.
     */
    private void refreshComplete() {
        if (null != vh && null != vh.mPtrLayout) {
            vh.mPtrLayout.refreshComplete();
        }
    }


    private void loadFunctionsEnter() {
        // Requests the function entries for the "wealth_index" module. onFinish calls super first
        // so the proxy's own finish handling still runs before the refresh ends.
        addRequest(RequestManager.get().getFeatureModule("wealth_index",
                new SimpleResponseListenerProxy<List<TabItem>>() {
                    @Override
                    public void onSuccess(List<TabItem> result) {
                        bindFunctions(result);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshComplete();
                    }
                }));
    }


    /**
     * 加载热门活动
     */
    private void loadHotActivities() {
        // Asks for the banner list under the "licai-banner" key and hands it to bindHotActivities.
        addRequest(RequestManager.get().getBannerList("licai-banner",
                new SimpleResponseListenerProxy<ArrayList<Banner>>() {
                    @Override
                    public void onSuccess(ArrayList<Banner> result) {
                        bindHotActivities(result);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshComplete();
                    }
                }));
    }

    /**
     * 加载主推产品
     */
    private void loadMainProduct() {
        // The featured product uses the same "wealth_index" key as the function entries. A null
        // result hides the product card.
        addRequest(RequestManager.get().getMainProduct("wealth_index",
                new SimpleResponseListenerProxy<MainProductInfo>() {
                    @Override
                    public void onSuccess(MainProductInfo result) {
                        bindMainProduct(result);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshComplete();
                    }
                }));
    }


    /**
     * 热门基金
     */
    private void loadHotFund() {
        addRequest(RequestManager.get().getBestSaleFund(new SimpleResponseListenerProxy<List<BestSaleFund>>() {
            @Override
            public void onSuccess(List<BestSaleFund> result) {
                bindHotFundData(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshComplete();
            }
        }));
    }

    /**
     * 证券理财
     */
    private void loadBrokerage() {
        // Unlike the other loaders, this one builds its own request object, attaches a listener
        // over the raw response and posts it directly instead of passing it to addRequest. The
        // product list is read from the response's array data.
        BrokerageProductListRequest request = new BrokerageProductListRequest(1, 4);
        request.setOnResponseListener(new SimpleResponseListener<BrokerageProduct>() {
            @Override
            public void onSuccess(Request request, BaseResponse<BrokerageProduct> response) {
                bindBrokerageData(response.getArrayData());
            }

            @Override
            public void onFinish(Request request, BaseResponse<BrokerageProduct> response) {
                super.onFinish(request, response);
                refreshComplete();
            }
        });
        request.requestByPost();
    }

    /**
     * 金融资讯
     */
    private void loadFinancingNews() {
        // Hands the resulting news list to bindFinancingNews, with the same finish handling as the
        // other loaders.
        addRequest(RequestManager.get().getFinancingNews(3,
                new SimpleResponseListenerProxy<List<FinancingNewsInfo>>() {
                    @Override
                    public void onSuccess(List<FinancingNewsInfo> result) {
                        bindFinancingNews(result);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshComplete();
                    }
                }));
    }


    /**
     * Sorts the tab items by order number before showing them, then sizes the grid so that all
     * items share one row.
     */
    private void bindFunctions(List<TabItem> tabItems) {
        if (isFragmentDetach()) {
            return;
        }
        if (ToolUtil.isListEmpty(tabItems)) {
            ViewUtil.setViewsVisible(View.GONE, vh.mFunctionsLayout);
        } else {
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mFunctionsLayout);
            if (tabItems.size() > 0) {
                // The comparator subtracts order numbers, so lower numbers come first: items with
                // orders 3, 1, 2 end up as 1, 2, 3.
                Observable.fromIterable(tabItems).toSortedList(new Comparator<TabItem>() {
                    @Override
                    public int compare(TabItem tabItem, TabItem t1) {
                        return tabItem.getOrderNum() - t1.getOrderNum();
                    }
                }).compose(RxHelper.<List<TabItem>>single_computation_main())
                        .compose(this.<List<TabItem>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new SingleObserverAdapter<List<TabItem>>() {
                            @Override
                            public void onSuccess(List<TabItem> tabItems) {
                                // Runs only if the sort completes before the view is destroyed,
                                // because the subscription is bound to DESTROY_VIEW. The span
                                // count equals the item count, so five items give five columns in
                                // a single row. A new layout manager is set on each bind so the
                                // count follows the latest list.
                                mTabAdapter.updateData(tabItems);
                                vh.mRvTab.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), tabItems.size()));
                            }
                        });
            } else {
                // Clears the grid when the list holds no items.
                mTabAdapter.clearData();
            }
        }
    }


    /**
     * Rank badges for hot fund rows, chosen by position modulo the array length.
     */
    private static int[] sHotFundIndexRes = new int[]{
            R.mipmap.ic_hot_fund_1, R.mipmap.ic_hot_fund_2, R.mipmap.ic_hot_fund_3
    };

    /**
     * Hides the whole hot fund section on an empty list. Otherwise BindDataUtil inflates one row
     * per fund into the list layout, and this method fills the row's badge, name, code, type,
     * yield label and yield.
     */
    private void bindHotFundData(List<BestSaleFund> result) {
        if (isFragmentDetach()) {
            return;
        }
        if (ToolUtil.isListEmpty(result)) {
            ViewUtil.setViewsVisible(View.GONE, vh.mLayoutHotFund);
        } else {
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mLayoutHotFund);
            BindDataUtil.bindDataToLayout(result, vh.mLayoutHotFundList, R.layout.include_item_fund_index_hot,
                    new BindDataUtil.OnBindingDataListener<BestSaleFund>() {
                        @Override
                        public void onBindData(View view, final BestSaleFund info, int position) {
                            ImageView ivIndex = view.findViewById(R.id.iv_index);
                            TextView tvYield = view.findViewById(R.id.tv_yield);
                            TextView tvYieldDes = view.findViewById(R.id.tv_yield_des);
                            TextView tvFundName = view.findViewById(R.id.tv_fund_name);
                            TextView tvFundCode = view.findViewById(R.id.tv_fund_code);
                            TextView tvFundType = view.findViewById(R.id.tv_fund_type);
                            // Positions 0, 1 and 2 get the three badges in order; a fourth row
                            // (position 3) wraps back to the first badge.
                            ivIndex.setImageResource(sHotFundIndexRes[position % sHotFundIndexRes.length]);
                            tvFundName.setText(info.getFUND_NAME());
                            tvFundCode.setText(info.getFUND_CODE());
                            tvFundType.setText(FundUtil.getFundTypeName(info.getFUND_TYPE()));
                            tvYieldDes.setText(info.getINCREASE_RANGE_NAME());
                            // The yield's color is chosen from the same increase value that is
                            // shown as a percentage.
                            tvYield.setTextColor(FundUtil.getFundColor(info.getINCREASE_NUM()));
                            tvYield.setText(StringUtil.formatPercent(info.getINCREASE_NUM(), true));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping a row opens the fund detail page for that fund code,
                                    // then reports the click to the analytics tracker.
                                    ActivityLauncher.startToPYFundDetailActivity(getContext(),
                                            info.getFUND_CODE());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Hides the brokerage section on an empty list; otherwise inflates one row per product.
     */
    private void bindBrokerageData(List<BrokerageProduct> result) {
        if (isFragmentDetach()) {
            return;
        }
        if (ToolUtil.isListEmpty(result)) {
            ViewUtil.setViewsVisible(View.GONE, vh.mLayoutBrokerage);
        } else {
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mLayoutBrokerage);
            BindDataUtil.bindDataToLayout(result, vh.mLayoutBrokerageList, R.layout.include_item_brokerage,
                    new BindDataUtil.OnBindingDataListener<BrokerageProduct>() {
                        @Override
                        public void onBindData(View view, final BrokerageProduct info, int position) {
                            TextView tvProductTitle = view.findViewById(R.id.tv_product_title);
                            TextView tvProductType = view.findViewById(R.id.tv_product_type);
                            TextView tvProductDes = view.findViewById(R.id.tv_product_des);
                            TextView tvProductYield = view.findViewById(R.id.tv_product_yield);
                            TextView tvProductSubscribe = view.findViewById(R.id.tv_product_subscribe);
                            tvProductTitle.setText(info.getPRODUCT_NAME());
                            // The type label shows only when IS_ROLLING is 0, and the subscribe
                            // label only when the product supports subscription.
                            tvProductType.setVisibility(info.getIS_ROLLING() == 0 ? View.VISIBLE : View.GONE);
                            tvProductSubscribe.setVisibility(info.isSupportSubscribe() ? View.VISIBLE : View.GONE);
                            tvProductYield.setTextColor(FundUtil.getFundColor(info.getAPPLY_INTEREST()));
                            // The yield is formatted by DecimalUtil with a literal percent sign
                            // appended, and its color comes from the same interest value.
                            tvProductYield.setText(DecimalUtil.format(info.getAPPLY_INTEREST()) + "%");
                            // The description string is filled with the product term, the minimum
                            // investment (cast to double, then formatted as money) and the risk
                            // type name.
                            tvProductDes.setText(getString(R.string.brokerage_financing_product_des,
                                    info.getPRODUCT_TERM(), BankUtil.formatMoney((double) info.getINVEST_START()),
                                    info.getRISK_TYPE_NAME()));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the brokerage detail page with both the product id and
                                    // the publish id.
                                    ActivityLauncher.startToBrokerageDetailActivity(getLifecycleActivity(),
                                            info.getPRODUCT_ID(), info.getPRODUCT_PUBLISH_ID());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Follows the same empty/non-empty pattern as the other sections, but each banner item gets
     * explicit layout params instead of its inflated ones.
     */
    private void bindHotActivities(List<Banner> result) {
        if (isFragmentDetach()) {
            return;
        }
        if (ToolUtil.isListEmpty(result)) {
            ViewUtil.setViewsVisible(View.GONE, vh.mLayoutHotActivities);
        } else {
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mLayoutHotActivities);
            BindDataUtil.bindDataToLayout(result, vh.mLayoutHotActivitiesList, R.layout.include_item_home_good_activity,
                    new BindDataUtil.OnBindingDataWithLayoutParamsListener<Banner>() {
                        @Override
                        public ViewGroup.LayoutParams onCreateLayoutParams(View view) {
                            // Each item is four fifths of the screen wide, with the division done
                            // first in integers. A 1080-pixel screen gives 1080 / 5 * 4 = 864
                            // pixels, and a 1084-pixel screen also gives 864 because 1084 / 5
                            // truncates to 216.
                            return new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth() / 5 * 4,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }

                        @Override
                        public void onBindData(View view, final Banner info, int position) {
                            RoundedImageView rivBg = view.findViewById(R.id.riv_bg);
                            TextView tvTitle = view.findViewById(R.id.tv_title);
                            TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
                            // Loads the banner image from its full URL with 6 dp corner rounding,
                            // passing the same fallback image for both image slots.
                            ImageLoaderManager.INSTANCE.loadCircleImage(rivBg, HttpUrlUtil.getFullImgURL(info.getFilePath()),
                                    R.mipmap.ic_error_long, R.mipmap.ic_error_long,
                                    DisplayUtils.dip2px(6f));
                            tvTitle.setText(info.getTitle());
                            tvSubTitle.setText(info.getSubTitle());
                            // Only banners with a non-empty link become clickable, and a click
                            // opens that link in the web view.
                            if (StringUtil.noEmpty(info.getLink())) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PYWebViewLauncher.getRouter(getContext())
                                                .setUrl(info.getLink()).start();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                            }
                        }
                    });
        }
    }


    /**
     * A null result hides the product card and stops. The holder constructor already hid the card,
     * so it stays hidden until a product arrives.
     */
    private void bindMainProduct(final MainProductInfo result) {
        if (isFragmentDetach()) {
            return;
        }
        ViewUtil.setViewsVisible(null == result ? View.GONE : View.VISIBLE, vh.mRootProduct);
        if (null == result) {
            return;
        }
        vh.mTvFundGroupName.setText(result.getTitle());
        vh.mTvFundGroupDesc.setText(result.getSubtitle());
        // Product type 1 formats the yield as a percent through StringUtil; any other type formats
        // it as a net value and appends a percent sign. The button label below follows the same
        // split.
        vh.mTvFundGroupYield.setText(result.getProductType() == 1 ? StringUtil.formatPercent(result.getYield(), true)
                : DecimalUtil.formatNetValue(result.getYield()) + "%");
        vh.mTvFundGroupYieldDesc.setText(result.getYieldDesc());
        vh.mBtnBuy.setText(result.getProductType() == 1 ? "立即申购" : "立即转入");
        // The button and the whole card both go to handleFundClicked, so either tap behaves the
        // same way.
        vh.mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFundClicked(result);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        vh.mRootProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFundClicked(result);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Only product code "000009" gets special routing. A user who is not logged in, or who is
     * logged in while FundCheckManager reports the fund as not open, sees the intro web page. A
     * logged-in user with it open goes to PYFundMyTillActivity, and every other code opens the
     * fund detail page.
     */
    private void handleFundClicked(MainProductInfo result) {
        if ("000009".equals(result.getProductCode())) {
            if (!UserInfoManager.get().isLogin()) {
                PYWebViewLauncher.getRouter(getContext()).setUrl(HttpUrlUtil.URL_H5_FUND_TILL_INTRO())
                        .setRequestCode(-1).start();
            } else {
                if (FundCheckManager.isFundOpen())
                    PYFundMyTillActivity.start(getContext());
                else
                    PYWebViewLauncher.getRouter(getContext()).setUrl(HttpUrlUtil.URL_H5_FUND_TILL_INTRO())
                            .setRequestCode(-1).start();
            }
        } else
            ActivityLauncher.startToPYFundDetailActivity(getContext(), result.getProductCode());
    }


    /**
     * Hides the news list on empty data; otherwise inflates one row per article showing title,
     * source and display time.
     */
    private void bindFinancingNews(List<FinancingNewsInfo> result) {
        if (isFragmentDetach()) {
            return;
        }
        if (ToolUtil.isListEmpty(result)) {
            ViewUtil.setViewsVisible(View.GONE, vh.mLayoutFinancingNewsList);
        } else {
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mLayoutFinancingNewsList);
            BindDataUtil.bindDataToLayout(result, vh.mLayoutFinancingNewsList, R.layout.item_financing_news,
                    new BindDataUtil.OnBindingDataListener<FinancingNewsInfo>() {
                        @Override
                        public void onBindData(View view, final FinancingNewsInfo info, int position) {
                            TextView tvTitle = view.findViewById(R.id.tv_title);
                            TextView tvDesc = view.findViewById(R.id.tv_desc);
                            TextView tvTime = view.findViewById(R.id.tv_time);
                            tvTitle.setText(info.getTitle());
                            tvDesc.setText(info.getCopyfrom());
                            tvTime.setText(info.getWebshowtime());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping an article first fetches its detail by article id
                                    // and channel id, both turned into strings. Only on success
                                    // does it open the web view, titled with the detail string,
                                    // passing the detail's title, time, source and content as HTML
                                    // source.
                                    addRequest(RequestManager.get()
                                            .getFinancingNewsWebSource(String.valueOf(info.getArticleid()),
                                                    String.valueOf(info.getChannelid()),
                                                    new SimpleResponseListenerProxy<FinancingNewsDetailInfo>() {
                                                        @Override
                                                        public void onSuccess(FinancingNewsDetailInfo result) {
                                                            PYWebViewLauncher.getRouter(getContext()).setTitle(getString(R.string.detail))
                                                                    .setHtmlSource(result.getTitle(), result.getWebshowtime(),
                                                                            result.getCopyfrom(),
                                                                            result.getContent())
                                                                    .start();
                                                        }
                                                    }), true);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    });
        }


    }

    @Override
    public void onTitleRightClick() {
        // Passes 153 to ActivityLauncher.startToFragment; the launcher decides which screen that
        // opens.
        ActivityLauncher.startToFragment(getContext(), 153);
    }

    /**
     * Marked as the click handler for the experts-selected "more" link. The value 99 is passed to
     * the fund list launcher unchanged.
     */
    @OnClick(R.id.tv_fund_experts_selected_more)
    void gotoFundList() {
        ActivityLauncher.startToFundListActivity(getContext(), 99);
    }

    @OnClick(R.id.tv_brokerage_more)
    void gotoBrokerage() {
        // Marked as the click handler for the brokerage "more" link, and opens the brokerage list
        // from the hosting activity.
        ActivityLauncher.startToBrokerageListActivity(getLifecycleActivity());
    }

    @OnClick(2131298107)
    void gotoNewsListActivity() {
        // Opens the financing news list screen.
        ActivityLauncher.startToFinancingNewsListActivity(getContext());
    }


    /**
     * Loading goes through the refresh handler set up in initViews, so this hook does nothing.
     */
    @Override
    protected void loadNetData() {
    }


    /**
     * Field holder filled by ButterKnife.bind through the matching ViewBinding class. That class
     * requires every one of these ids to exist in the fragment's layout.
     */
    static class ViewHolder {
        @BindView(R.id.scroll_view)
        ScrollView mScrollView;
        @BindView(R.id.ptr_layout)
        PtrClassicFrameLayout mPtrLayout;
        @BindView(R.id.rcv_tab)
        RecyclerView mRvTab;
        @BindView(R.id.layout_functions_list)
        FrameLayout mFunctionsLayout;
        @BindView(R.id.layout_hot_activities_list)
        LinearLayout mLayoutHotActivitiesList;
        @BindView(R.id.iv_cover)
        RoundedImageView mIvCover;
        @BindView(R.id.tv_fund_group_name)
        TextView mTvFundGroupName;
        @BindView(R.id.tv_fund_group_desc)
        TextView mTvFundGroupDesc;
        @BindView(R.id.tv_fund_group_yield)
        TextView mTvFundGroupYield;
        @BindView(R.id.tv_fund_group_yield_desc)
        TextView mTvFundGroupYieldDesc;
        @BindView(R.id.btn_buy)
        PYButton mBtnBuy;
        @BindView(R.id.root_product)
        FrameLayout mRootProduct;
        @BindView(R.id.layout_hot_activities)
        LinearLayout mLayoutHotActivities;
        @BindView(R.id.tv_hot_fund_more)
        TextView mTvHotFundMore;
        @BindView(R.id.layout_hot_fund_list)
        LinearLayout mLayoutHotFundList;
        @BindView(R.id.layout_hot_fund)
        LinearLayout mLayoutHotFund;
        @BindView(R.id.tv_brokerage_more)
        TextView mTvBrokerageMore;
        @BindView(R.id.layout_brokerage)
        LinearLayout mLayoutBrokerage;
        @BindView(R.id.layout_brokerage_list)
        LinearLayout mLayoutBrokerageList;
        @BindView(R.id.tv_hot_regular_more)
        TextView mTvHotRegularMore;
        @BindView(R.id.layout_hot_regularlist)
        LinearLayout mLayoutHotRegularlist;
        @BindView(R.id.layout_hot_regular)
        LinearLayout mLayoutHotRegular;
        @BindView(R.id.tv_fund_experts_selected_more)
        TextView mTvFundExpertsSelectedMore;
        @BindView(R.id.layout_financing_news_list)
        LinearLayout mLayoutFinancingNewsList;
        @BindView(R.id.layout_financing_news)
        LinearLayout mLayoutFinancingNews;

        /**
         * Binds first, because the calls below use the bound fields. The three lists get the
         * alpha-scale layout animation, and the product card starts hidden until bindMainProduct
         * shows it.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            ViewUtil.applyAlphaScaleInLayoutAnimation(mLayoutFinancingNewsList,
                    mLayoutHotActivitiesList, mLayoutHotFundList);
            ViewUtil.setViewsVisible(View.GONE, mRootProduct);
        }
    }


    /**
     * Grid adapter for the function entries, with a single view type and a single item layout.
     */
    private static class TabListAdapter extends BaseRecyclerViewAdapter<TabItem> {

        TabListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType(int dataPosition, TabItem tabItem) {
            // Every item uses view type 0, so getLayoutResId never needs to look at its argument.
            return 0;
        }

        @Override
        protected int getLayoutResId(int i) {
            return R.layout.layout_tabitem;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TabViewHolder(itemView, viewType);
        }

        /**
         * Looks up the icon and label views once per holder. onBindData then only sets the name
         * and loads the icon from its full image URL.
         */
        private class TabViewHolder extends BaseRecyclerViewHolder<TabItem> {
            ImageView imageView;
            TextView textView;

            TabViewHolder(View view, int viewType) {
                super(view, viewType);
                imageView = view.findViewById(R.id.image);
                textView = view.findViewById(R.id.text);
            }

            @Override
            public void onBindData(TabItem data, int position) {
                textView.setText(data.getFunctionName());
                ImageLoaderManager.INSTANCE.loadImage(imageView, HttpUrlUtil.getFullImgURL(data.getIconUrl()));
            }
        }
    }
}
