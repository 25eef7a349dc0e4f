/*
 * Shows a four-tab record screen: a tab strip over a ViewPager whose pages are pull-to-refresh
 * lists for profit, transfers in, transfers out and an always-empty fourth tab. The fragment wires
 * everything in onShow, creating an InnerPagerAdapter and handing it three listeners. The adapter
 * builds one list per page on demand and forwards that list's refresh, load-more and item-click
 * events back through those listeners. Refresh and load-more choose a request by tab position,
 * call the TillPlus API through RetrofitClient, and push the returned rows into that page's
 * adapter, where the two view holders render them. The order of the title array must match the
 * position cases in every listener.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.till.ParentViewPagerTouchInterceptorController;
import com.belvitix.fund.activity.fund.till.TradeDetailActivity;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordProfitInfo;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordTradeInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.pytablayout.PYTabLayout;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TillPlusTradeRecordFragment extends BaseFragment {
    @BindView(R.id.vp_tab)
    PYTabLayout mVpTab;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * Set only when the hosting activity implements the controller; it is told whether the parent
     * may take touches as the inner page changes.
     */
    private ParentViewPagerTouchInterceptorController mInterceptorController;

    private InnerPagerAdapter mInnerPagerAdapter;
    /**
     * Zero-based index of the tab to open, taken from the "page" argument; it defaults to 0, the
     * profit tab.
     */
    private int toPage;

    /**
     * Stores the initial tab under "page"; for example, newInstance(2) opens on the transfers-out
     * tab.
     */
    public static TillPlusTradeRecordFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        TillPlusTradeRecordFragment fragment = new TillPlusTradeRecordFragment();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle savedInstanceState) {
        super.onGetArguments(savedInstanceState);
        // Reads the same "page" key that newInstance writes, from the bundle passed in, falling
        // back to 0.
        toPage = savedInstanceState.getInt("page", 0);
    }

    @Override
    public void onShow() {
        // Setup runs on show rather than in initViews; once both the adapter and the controller
        // exist, later calls return here, so the page-change listener is not added again.
        if (mInnerPagerAdapter != null && mInterceptorController != null) {
            return;
        }
        if (getLifecycleActivity() instanceof ParentViewPagerTouchInterceptorController) {
            mInterceptorController = (ParentViewPagerTouchInterceptorController) getLifecycleActivity();
        }
        // Titles are positional: indexes 0 to 3 match the case labels in the refresh, load-more
        // and holder-init listeners below.
        mInnerPagerAdapter = new InnerPagerAdapter("收益", "转入", "转出", "其他");
        mInnerPagerAdapter.setOnRefreshListener(new OnInnerRefreshListener() {
            @Override
            public void onRefresh(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int position, int page, int rows) {
                // The profit endpoint gets the list's page number unchanged, while the orders
                // endpoint gets page minus one, clamped at zero: a list page of 1 becomes request
                // page 0, and page 0 also stays 0.
                switch (position) {
                    case 0:
                        loadProfit(recyclerView, adapter, page, rows);
                        break;
                    case 1:
                        loadTradeData(recyclerView, adapter, Math.max(0 , page - 1), rows, true);
                        break;
                    case 2:
                        loadTradeData(recyclerView, adapter, Math.max(0 , page - 1), rows, false);
                        break;
                    // The fourth tab never requests data; a refresh replaces its list with an
                    // empty one and ends the refresh indicator directly.
                    case 3:
                        ((BaseRecyclerViewAdapter) adapter).updateData(new ArrayList());
                        recyclerView.compelete();
                        break;
                }
            }

            @Override
            public void onLoadMore(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int position, int page, int rows) {
                // Uses the same mapping as refresh; the fourth tab has no case here, so a
                // load-more on it starts no request.
                switch (position) {
                    case 0:
                        loadProfit(recyclerView, adapter, page, rows);
                        break;
                    case 1:
                        loadTradeData(recyclerView, adapter, Math.max(0 , page - 1), rows, true);
                        break;
                    case 2:
                        loadTradeData(recyclerView, adapter, Math.max(0 , page - 1), rows, false);
                        break;
                }
            }
        });
        mInnerPagerAdapter.setViewHolderInitListener(new OnViewHolderInitListener() {
            @Override
            public void onInit(MultiRecyclerViewAdapter adapter, String title, int position) {
                // Registers each tab's row holder under a view-type key: profit rows use the hash
                // code of the TillPlusRecordProfitInfo class, transfers in and out use 1 and 2,
                // and the fourth tab registers none because its list stays empty.
                switch (position) {
                    case 0:
                        adapter.addViewHolder(EarningViewHolder.class, TillPlusRecordProfitInfo.class.hashCode());
                        break;
                    case 1:
                        adapter.addViewHolder(TradeInOrOutHolder.class, 1);
                        break;
                    case 2:
                        adapter.addViewHolder(TradeInOrOutHolder.class, 2);
                        break;
                }
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0, and any index outside the tab count, passes false to disallowTouch;
                // pages 1 to 3 pass true. With no controller, page changes have no effect here.
                if (mInterceptorController != null) {
                    if (position <= 0 || position >= mInnerPagerAdapter.getCount()) {
                        mInterceptorController.disallowTouch(false);
                    } else {
                        mInterceptorController.disallowTouch(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mInnerPagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MultiType item) {
                // Only transfer rows open the trade detail screen; profit rows are a different
                // type and are ignored.
                if (item instanceof TillPlusRecordTradeInfo.InnerData) {
                    ActivityLauncher.startToTradeDetailActivity(getContext(), new TradeDetailActivity.Option().setInnerData((TillPlusRecordTradeInfo.InnerData)item));
                }
            }
        });
        // All listeners are set before setAdapter because the holder-init listener is read only
        // when a page is first built, which can happen as soon as the pager has an adapter.
        mVpContent.setAdapter(mInnerPagerAdapter);
        mVpTab.setupWithViewPager(mVpContent);
        // Jumps to the tab from the arguments after the tab strip is linked, so the strip shows
        // the same selection.
        mVpContent.setCurrentItem(toPage, true);
    }

    /**
     * Loads one page of daily profit, using the list's own page number, where 1 or less means the
     * first page.
     */
    private void loadProfit(final PYPullRecyclerView recyclerView, final RecyclerView.Adapter adapter, final int page, int rows) {
        RetrofitClient.getRestful().create(TillPlusApi.class).getTillPlusProfit(page, rows).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<TillPlusRecordProfitInfo>>() {

                    @Override
                    public void onNext(ListData<TillPlusRecordProfitInfo> data) {
                        // Load-more is switched off after each profit response, so only a refresh
                        // fetches this tab again.
                        recyclerView.setLoadMoreEnable(false);
                        if (recyclerView.getAdapter() != null) {
                            // Page 1 or less replaces the rows and a later page appends them; if
                            // the list view has no adapter, the given adapter is emptied instead.
                            if (page <= 1) {
                                ((BaseRecyclerViewAdapter) adapter).updateData(data.getRows());
                            } else {
                                ((BaseRecyclerViewAdapter) adapter).addMore(data.getRows());
                            }
                        } else {
                            ((BaseRecyclerViewAdapter) adapter).updateData(new ArrayList());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh or load-more indicator once the request stream
                        // completes.
                        recyclerView.compelete();
                    }
                });
    }

    /**
     * Fetches orders for a zero-based page; one response holds both the in and out lists, and isIn
     * picks which one this tab shows.
     */
    private void loadTradeData(final PYPullRecyclerView recyclerView, final RecyclerView.Adapter adapter, final int page, int rows, final boolean isIn) {
        RetrofitClient.getRestful().create(TillPlusApi.class).getTillPlusOrders(page, rows).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<TillPlusRecordTradeInfo>>() {

                    @Override
                    public void onNext(ObjectData<TillPlusRecordTradeInfo> data) {
                        if (recyclerView.getAdapter() != null) {
                            TillPlusRecordTradeInfo tradeInfo = data.getData();
                            List<TillPlusRecordTradeInfo.InnerData> list = null;
                            if (tradeInfo != null) {
                                // A missing payload leaves list null, and that null is then passed
                                // on as the page's data.
                                list = isIn ? tradeInfo.getIN(): tradeInfo.getOUT();
                            }
                            // Here page 0 is the first page, matching the minus-one mapping in
                            // onShow, so it replaces the rows; later pages are appended.
                            if (page <= 0) {
                                ((BaseRecyclerViewAdapter) adapter).updateData(list);
                            } else {
                                ((BaseRecyclerViewAdapter) adapter).addMore(list);
                            }
                            recyclerView.setLoadMoreEnable(list);
                        } else {
                            ((BaseRecyclerViewAdapter) adapter).updateData(new ArrayList());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        recyclerView.compelete();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_till_plus;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public CharSequence getTitle() {
        // Returns a fixed title whichever inner tab is selected.
        return "e钱包";
    }

    /**
     * Pager adapter that builds one pull-to-refresh list per title and keeps it in a SparseArray,
     * so a page's list, adapter and loaded rows survive being scrolled off and back.
     */
    class InnerPagerAdapter extends PagerAdapter {
        List<String> mTitles;
        SparseArray<PYPullRecyclerView> mRecyclerViewBuckets;

        /**
         * These are plain references set by the chained setters; each may be null and is checked
         * before use.
         */
        private OnViewHolderInitListener mHolderInitListener;
        private OnInnerRefreshListener mOnRefreshListener;
        private OnItemClickListener mOnItemClickListener;

        /**
         * The page count equals the number of titles, and the SparseArray is sized to match.
         */
        InnerPagerAdapter(String... titles) {
            mTitles = new ArrayList<>();
            mTitles.addAll(Arrays.asList(titles));
            mRecyclerViewBuckets = new SparseArray<>(mTitles.size());
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached list is reattached as it is; only the first visit to a position inflates,
            // configures and possibly loads it.
            PYPullRecyclerView recyclerView = mRecyclerViewBuckets.get(position);
            if (recyclerView == null) {
                recyclerView = (PYPullRecyclerView) View.inflate(getContext(), R.layout.include_refresh_recycler, null);
                // Requests 20 rows per page for this list.
                recyclerView.setRequestRows(20);
                mRecyclerViewBuckets.put(position, recyclerView);
                final MultiRecyclerViewAdapter adapter = new MultiRecyclerViewAdapter(getContext());
                adapter.bindWith(TillPlusTradeRecordFragment.this);
                // Title and position are captured here, so every event from this list is reported
                // for the page that built it.
                final String title = mTitles.get(position);
                if (mHolderInitListener != null) {
                    mHolderInitListener.onInit(adapter, title, position);
                }
                recyclerView.setAdapter(adapter);
                // The callbacks read mOnRefreshListener when they fire, not when the page is
                // built, and cast the pull layout back to PYPullRecyclerView for the fragment's
                // loaders.
                recyclerView.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefreshing(PtrFrameLayout ptrFrameLayout, RecyclerView contentView, int page, int rows) {
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh(((PYPullRecyclerView) ptrFrameLayout), adapter, title, position, page, rows);
                        }
                    }

                    @Override
                    public void onLoadMore(PtrFrameLayout ptrFrameLayout, RecyclerView contentView, int page, int rows) {
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onLoadMore(((PYPullRecyclerView) ptrFrameLayout), adapter, title, position, page, rows);
                        }
                    }
                });
                // The position here is the row index within the list, not the page index; the
                // clicked item is forwarded unchanged.
                adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<MultiType>() {
                    @Override
                    public void onItemClick(View view, int position, MultiType item) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view, position, item);
                        }
                    }
                });
                // Starts the first load at once only while the fragment is showing; otherwise no
                // load is started here.
                if (isShowing()) {
                    recyclerView.manualRefresh();
                }
            }
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in the cache for the next
            // instantiateItem call.
            if (object instanceof View) {
                container.removeView(((View) object));
            }
        }

        /**
         * The setters return the adapter so calls can be chained; this one must run before any
         * page is built.
         */
        InnerPagerAdapter setViewHolderInitListener(OnViewHolderInitListener viewHolderInitListener) {
            mHolderInitListener = viewHolderInitListener;
            return InnerPagerAdapter.this;
        }

        InnerPagerAdapter setOnRefreshListener(OnInnerRefreshListener onRefreshListener) {
            mOnRefreshListener = onRefreshListener;
            return InnerPagerAdapter.this;
        }

        InnerPagerAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
            return InnerPagerAdapter.this;
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the list view itself, so an identity comparison identifies
            // the page.
            return view == o;
        }
    }

    /**
     * Row for one transfer: its title, its creation time and status joined by " | ", and its
     * amount formatted through the money_yuan string and coloured by value.
     */
    @LayoutId(id = R.layout.layout_till_plus_trade_in_or_out)
    class TradeInOrOutHolder extends BaseMultiRecyclerViewHolder<TillPlusRecordTradeInfo.InnerData> {

        TextView tvItemTitle;
        TextView tvItemDesc;
        TextView tvItemAmount;

        TradeInOrOutHolder(View v, int viewType) {
            super(v, viewType);
            tvItemTitle = findViewById(R.id.tv_item_title);
            tvItemDesc = findViewById(R.id.tv_item_desc);
            tvItemAmount = findViewById(R.id.tv_item_amount);
        }

        @Override
        public void onBindData(TillPlusRecordTradeInfo.InnerData data, int position) {
            tvItemTitle.setText(data.getTitleDesc());
            // The creation time arrives as a long and is shown with the pattern "yyyy-MM-dd
            // HH:mm:ss".
            tvItemDesc.setText(String.format("%s | %s", TimeUtil.longToTimeStr(data.getOrderCreatedOn(), "yyyy-MM-dd HH:mm:ss"), data.getStatusDesc(false)));
            tvItemAmount.setText(StringUtil.getString(R.string.money_yuan, DecimalUtil.format(data.getTradeAmount())));
            tvItemAmount.setTextColor(FundUtil.getFundColor(data.getTradeAmount()));
        }
    }

    /**
     * Row for one day's profit: the date text from getLatestDate and the previous profit amount,
     * coloured by FundUtil in the same way as transfer rows.
     */
    @LayoutId(id = R.layout.layout_till_trade_record_item)
    class EarningViewHolder extends BaseMultiRecyclerViewHolder<TillPlusRecordProfitInfo> {

        TextView tvItemTitle;
        TextView tvItemAmount;

        EarningViewHolder(View v, int viewType) {
            super(v, viewType);
            tvItemTitle = findViewById(R.id.tv_item_title);
            tvItemAmount = findViewById(R.id.tv_item_amount);
        }

        @Override
        public void onBindData(TillPlusRecordProfitInfo info, int position) {
            tvItemTitle.setText(info.getLatestDate());
            tvItemAmount.setText(StringUtil.getString(R.string.money_yuan, DecimalUtil.format(info.getPreviousProfit())));
            tvItemAmount.setTextColor(FundUtil.getFundColor(info.getPreviousProfit()));
        }
    }
}
