/*
 * Shows a pager of four trade-record tabs, each backed by its own pull-to-refresh list that is
 * built once and cached. When the fragment is first shown, onShow wires an InnerPagerAdapter to
 * two callbacks. One registers the view holders for each tab. The other routes each tab's refresh
 * and load-more events to one of three loaders: loadProfitData, loadTradeData or loadOther. Each
 * loader fetches data, tags the items with the view type the tab's holder was registered under,
 * and pushes them into the list's adapter. Paging with the parent pager is coordinated through the
 * hosting activity when it implements the interceptor controller.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.till.ParentViewPagerTouchInterceptorController;
import com.belvitix.fund.model.BrokerageSubscribeInfo;
import com.belvitix.fund.model.FundTillTradeRecordWrapper;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.pytablayout.PYTabLayout;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;
import com.belvitix.ui.widget.textview.PYTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TillTradeRecordFragment extends BaseFragment {
    @BindView(R.id.vp_tab)
    PYTabLayout mVpTab;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    private InnerPagerAdapter mInnerPagerAdapter;
    /**
     * Tab index to open first, read from the arguments under "page" and defaulting to 0.
     */
    private int toPage;
    /**
     * Set only when the hosting activity implements the interface, so every use is null-checked.
     */
    private ParentViewPagerTouchInterceptorController
            mInterceptorController;

    /**
     * Stores the tab index under the "page" key that onGetArguments reads back into toPage.
     */
    public static TillTradeRecordFragment newInstance(int page) {
        Bundle args = new Bundle();
        TillTradeRecordFragment fragment = new TillTradeRecordFragment();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle args) {
        super.onGetArguments(args);
        toPage = args.getInt("page", 0);
    }

    @Override
    public void onShow() {
        // Setup runs only while the adapter or the controller is still null, so later calls to
        // onShow normally do nothing.
        if (mInnerPagerAdapter == null || mInterceptorController == null) {
            if (getLifecycleActivity() instanceof ParentViewPagerTouchInterceptorController) {
                mInterceptorController = (ParentViewPagerTouchInterceptorController) getLifecycleActivity();
            }
            mInnerPagerAdapter = new InnerPagerAdapter("收益", "转入", "转出", "其他");
            mInnerPagerAdapter.setOnRefreshListener(new OnInnerRefreshListener() {
                @Override
                public void onRefresh(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int position, int page, int size) {
                    // Maps tab position to a loader: 0 reloads profit page 1, 1 and 2 reload the
                    // in and out lists from one shared request, and 3 reloads the other list using
                    // the widget's page and size.
                    switch (position) {
                        case 0:
                            loadProfitData(recyclerView, adapter, 1);
                            break;
                        case 1:
                            loadTradeData(recyclerView, adapter, true);
                            break;
                        case 2:
                            loadTradeData(recyclerView, adapter, false);
                            break;
                        case 3:
                            loadOther(recyclerView, adapter, page, size);
                            break;
                    }
                }

                @Override
                public void onLoadMore(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int position, int page, int size) {
                    // Only tabs 0 and 3 page; the profit tab always asks for page 2 here, so it
                    // offers exactly one extra page.
                    if (position == 3) {
                        loadOther(recyclerView, adapter, page, size);
                    } else if (position == 0) {
                        loadProfitData(recyclerView, adapter, 2);
                    }
                }
            });
            mInnerPagerAdapter.setViewHolderInitListener(new OnViewHolderInitListener() {
                @Override
                public void onInit(MultiRecyclerViewAdapter adapter, String title, int position) {
                    // The view-type numbers registered here (1, 2, 3) must match what the loaders
                    // pass to setItemType, or TillRecordViewHolder.onBindData will match none of
                    // its branches.
                    switch (position) {
                        case 0:
                            adapter.addViewHolder(TillRecordViewHolder.class, 1);
                            break;
                        case 1:
                            adapter.addViewHolder(TillRecordViewHolder.class, 2);
                            break;
                        case 2:
                            adapter.addViewHolder(TillRecordViewHolder.class, 3);
                            break;
                        case 3:
                            adapter.addViewHolder(OtherViewHolder.class, 10);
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
                    // Every tab after the first asks the parent to stop taking touches; on tab 0
                    // the parent is allowed to intercept again.
                    if (mInterceptorController != null) {
                        if (position > 0 && position < mInnerPagerAdapter.getCount()) {
                            mInterceptorController.disallowTouch(true);
                        } else {
                            mInterceptorController.disallowTouch(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The listeners must be set before the adapter, because instantiateItem reads them
            // when it first builds each page.
            mVpContent.setAdapter(mInnerPagerAdapter);
            mVpTab.setupWithViewPager(mVpContent);
            mVpContent.setCurrentItem(toPage, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_till_plus;
    }

    @Override
    public CharSequence getTitle() {
        return "钱柜";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadNetData() {

    }

    /**
     * A fresh load (page 1) turns load-more back on before the request is sent, so the list can
     * reach page 2 again after the earlier one-page limit.
     */
    private void loadProfitData(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, int page) {
        if (page == 1) {
            recyclerView.setLoadMoreEnable(true);
        }
        addRequest(RequestManager.get().getFundTillProfitRecord(new SimpleResponseListenerProxy<List<FundTillTradeRecordWrapper.FundTillTradeRecordItem>>() {
            @Override
            public void onSuccess(List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> response) {
                // After page 1 more loading stays enabled; after page 2 it is switched off. For
                // example: refresh loads page 1, one scroll-to-end loads page 2 and appends it,
                // and then paging stops.
                if (page <= 1) {
                    recyclerView.setLoadMoreEnable(true);
                } else {
                    recyclerView.setLoadMoreEnable(false);
                }
                // If the list has lost its adapter, the captured adapter is reset to an empty list
                // instead of receiving the response.
                if (recyclerView.getAdapter() != null) {
                    if (!ToolUtil.isListEmpty(response)) {
                        for (FundTillTradeRecordWrapper.FundTillTradeRecordItem item : response) {
                            item.setItemType(1);
                        }
                    }
                    // Page 1 replaces the adapter's data and later pages are appended to it.
                    if (page > 1) {
                        ((BaseRecyclerViewAdapter) adapter).addMore(response);
                    } else {
                        ((BaseRecyclerViewAdapter) adapter).updateData(response);
                    }
                } else {
                    ((BaseRecyclerViewAdapter) adapter).updateData(new ArrayList<FundTillTradeRecordWrapper.FundTillTradeRecordItem>());
                }
            }

            @Override
            public void onFinish() {
                // Runs after the request ends, whether it succeeded or not, and ends the refresh
                // or load-more indicator.
                recyclerView.compelete();
            }
        }, page));
    }

    /**
     * One request returns both the incoming and outgoing records; the in flag picks which list
     * this tab shows and which view type (2 or 3) its items get.
     */
    private void loadTradeData(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, boolean in) {
        addRequest(RequestManager.get().getFundTillTradeRecord(new SimpleResponseListenerProxy<FundTillTradeRecordWrapper>() {
            @Override
            public void onSuccess(FundTillTradeRecordWrapper response) {
                // These tabs show the whole list in one response, so load-more is always turned
                // off.
                recyclerView.setLoadMoreEnable(false);
                if (recyclerView.getAdapter() != null) {
                    List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> value = in ? response.getIN() : response.getOUT();
                    if (!ToolUtil.isListEmpty(value)) {
                        for (FundTillTradeRecordWrapper.FundTillTradeRecordItem item : value) {
                            item.setItemType(in ? 2 : 3);
                        }
                    }
                    ((BaseRecyclerViewAdapter) adapter).updateData(
                            value
                    );
                } else {
                    ((BaseRecyclerViewAdapter) adapter).updateData(new ArrayList<FundTillTradeRecordWrapper.FundTillTradeRecordItem>());
                }
            }

            @Override
            public void onFinish() {
                recyclerView.compelete();
            }
        }));
    }

    /**
     * Pages on the server with the page and size supplied by the pull-to-refresh widget, and reads
     * the items from the wrapper's rows field.
     */
    private void loadOther(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, int page, int size) {
        RetrofitClient.defaultApi().getOtherTradeDetail(page, size)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<List<BrokerageSubscribeInfo>>>() {
                    @Override
                    public void onNext(NetworkResultData<List<BrokerageSubscribeInfo>> wrapper) {
                        if (recyclerView.getAdapter() != null) {
                            BaseRecyclerViewAdapter baseAdapter = (BaseRecyclerViewAdapter) adapter;
                            // Later pages are appended. Only the first page replaces the data and
                            // updates load-more based on the rows that came back.
                            if (page > 1) {
                                baseAdapter.addMore(wrapper.rows);
                            } else {
                                baseAdapter.updateData(wrapper.rows);
                                recyclerView.setLoadMoreEnable(wrapper.rows);
                            }
                        } else {
                            ((BaseRecyclerViewAdapter) adapter).updateData(new ArrayList<BrokerageSubscribeInfo>());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Ends the refresh or load-more indicator once the stream completes.
                        recyclerView.compelete();
                    }
                });
    }

    /**
     * Builds one pull-to-refresh list per title and keeps it in a SparseArray by position. This
     * lets a page that the ViewPager destroys come back with its adapter and loaded data intact.
     */
    class InnerPagerAdapter extends PagerAdapter {
        List<String> mTitles;
        /**
         * Holds the lists already built, keyed by page position; entries are never removed.
         */
        SparseArray<PYPullRecyclerView> mRecyclerViewBuckets;
        private OnViewHolderInitListener mHolderInitListener;
        private OnItemClickListener mOnItemClickListener;
        private OnInnerRefreshListener mOnRefreshListener;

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
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // On a cache hit, the existing list is only re-added to the container; no new adapter
            // is made and no reload starts.
            PYPullRecyclerView recyclerView = mRecyclerViewBuckets.get(position);
            if (recyclerView == null) {
                recyclerView = (PYPullRecyclerView) View.inflate(getContext(), R.layout.include_refresh_recycler, null);
                mRecyclerViewBuckets.put(position, recyclerView);
                MultiRecyclerViewAdapter adapter = new MultiRecyclerViewAdapter(getContext());
                // Ties the adapter to this fragment, then lets the holder-init callback register
                // view types before the adapter is attached to the list.
                adapter.bindWith(TillTradeRecordFragment.this);
                final String title = mTitles.get(position);
                if (mHolderInitListener != null) {
                    mHolderInitListener.onInit(adapter, title, position);
                }
                recyclerView.setAdapter(adapter);
                // Refresh and load-more events are forwarded with this page's adapter, title and
                // position, which the fragment's callback switches on.
                recyclerView.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefreshing(PtrFrameLayout frame, RecyclerView view, int page, int size) {
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh((PYPullRecyclerView) frame, adapter, title, position,
                                    page, size);
                        }
                    }

                    @Override
                    public void onLoadMore(PtrFrameLayout frame, RecyclerView view, int page, int size) {
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onLoadMore((PYPullRecyclerView) frame, adapter, title, position,
                                    page, size);
                        }
                    }
                });
                adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<MultiType>() {
                    @Override
                    public void onItemClick(View view, int position, MultiType model) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view, position, model);
                        }
                    }
                });
                // The first load starts automatically only if the fragment is visible when the
                // page is built.
                if (isShowing()) {
                    recyclerView.manualRefresh();
                }
            }
            // The list is passed through UIHelper.cleanView before it is added, because a cached
            // list may be re-added later.
            container.addView(UIHelper.cleanView(recyclerView));
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the cached list stays in mRecyclerViewBuckets for reuse.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * Must be called before the ViewPager builds pages; lists created earlier keep whatever
         * holders were registered at that time.
         */
        InnerPagerAdapter setViewHolderInitListener(OnViewHolderInitListener listener) {
            this.mHolderInitListener = listener;
            return this;
        }

        InnerPagerAdapter setOnRefreshListener(OnInnerRefreshListener listener) {
            this.mOnRefreshListener = listener;
            return this;
        }

    }

    /**
     * Binds one item of the other tab (view type 10). It shows the remark, the formatted amount
     * with a currency suffix, the transaction time as yyyy-MM-dd HH:mm:ss, and the transaction
     * name.
     */
    @LayoutId(id = R.layout.layout_fund_trade_other)
    static class OtherViewHolder extends BaseMultiRecyclerViewHolder<BrokerageSubscribeInfo> {
        TextView tvProductName;
        PYTextView tvProductAmount;
        TextView tvProductTime;
        TextView tvProductState;
        OtherViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvProductName = (TextView) findViewById(R.id.tv_product_name);
            tvProductAmount = (PYTextView) findViewById(R.id.tv_product_amount);
            tvProductTime = (TextView) findViewById(R.id.tv_product_time);
            tvProductState = (TextView) findViewById(R.id.tv_product_state);
        }
        @Override
        public void onBindData(BrokerageSubscribeInfo item, int position) {
            tvProductName.setText(item.getRemark());
            tvProductAmount.setText(DecimalUtil.format(item.getTransAmouont())
                    + "元");
            String content = TimeUtil.longToTimeStr(item.getTransTime(), "yyyy-MM-dd HH:mm:ss");
            tvProductTime.setText(content);
            String state = item.getTransName();
            tvProductState.setText(state);
        }
    }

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
        public void onBindData(FundTillTradeRecordWrapper.FundTillTradeRecordItem item, int position) {
            if (item.getItemType() == 1) {
                // Profit rows show the income date and income amount, and hide the status label.
                tvTitle.setText(Html.fromHtml(getContext().getString(R.string.till_profit, item.getINCOME_DATE())));
                String value = DecimalUtil.format(item.getINCOME_AMOUNT()) + "元";
                tvAmount.setText(value);
                tvType.setVisibility(View.GONE);
            } else if (item.getItemType() == 2) {
                // The grant type is appended in parentheses only when it is non-empty; for
                // example, content "A" with grant type "B" gives "A(B)", and an empty grant type
                // gives just "A".
                String context = item.getBUSI_CONT() + (TextUtils.isEmpty(item.getGRANT_TYPE()) ? "" :
                        "(" + item.getGRANT_TYPE() + ")");
                // The date and time are joined with a space before being passed into the formatted
                // string resource, which is then parsed as HTML.
                tvTitle.setText(Html.fromHtml(getContext().getString(R.string.bank_card_roll_in, context, item.getAPPLY_DATE() + " " + item.getAPPLY_TIME())));
                String value = DecimalUtil.format(item.getCONFIRM_AMOUNT()) + "元";
                tvAmount.setText(value);
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(item.getRollInStateFlagStr());
            } else if (item.getItemType() == 3) {
                tvTitle.setText(Html.fromHtml(getContext().getString(R.string.roll_out_to_bank_card, item.getBUSI_CONT(), item.getAPPLY_DATE() + " " + item.getAPPLY_TIME())));
                // Outgoing rows show the confirmed share value, not the confirmed amount used for
                // incoming rows.
                String value = DecimalUtil.format(item.getCONFIRM_SHARE()) + "元";
                tvAmount.setText(value);
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(item.getRollOutStateFlagStr());
            }
        }
    }

}
