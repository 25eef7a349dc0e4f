/*
 * Shows the user's favourited funds in a paged list with swipe-to-delete rows and a pinned section
 * header, plus a stock-market panel that can be expanded or collapsed. Pages come from
 * RequestManager, and each page's rows are merged into the data list that the adapter also reads,
 * with non-money funds placed ahead of money funds. The adapter starts a new section with a header
 * wherever the fund type changes, and TitleRecyclerViewHelper asks it for the same titles to fill
 * the pinned header. page is shared state: load-more increments it, an UpdateCollectionListEvent
 * resets it to 1, and page 1 replaces the list instead of adding to it. Deleting a row asks for
 * confirmation, removes the row locally, then asks the server to drop it.
 */
package com.belvitix.fund.activity.fund;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.eventbus.UpdateCollectionListEvent;
import com.belvitix.fund.model.FundCollectionItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.SlidingButtonView;
import com.belvitix.fund.widget.TitleRecyclerViewHelper;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.ObserverAdapter;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;

public class PYFundMyCollectionFragment extends BaseFundFragment {
    @BindView(R.id.lrv_list)
    LoadMoreRecycleView mListView;
    @BindView(android.R.id.empty)
    TextView mEmpty;
    @BindView(R.id.tv_stock_market_refresh_time_title)
    PYTextView mTvStockMarketRefreshTimeTitle;
    @BindView(R.id.tv_hs_index)
    PYTextView mTvHsIndex;
    @BindView(R.id.tv_hs_price)
    PYTextView mTvHsPrice;
    @BindView(R.id.tv_hs_ratio)
    PYTextView mTvHsRatio;
    @BindView(R.id.tv_sz_index)
    PYTextView mTvSzIndex;
    @BindView(R.id.tv_sz_price)
    PYTextView mTvSzPrice;
    @BindView(R.id.tv_sz_ratio)
    PYTextView mTvSzRatio;
    @BindView(R.id.tv_shz_index)
    PYTextView mTvShzIndex;
    @BindView(R.id.tv_shz_price)
    PYTextView mTvShzPrice;
    @BindView(R.id.tv_shz_ratio)
    PYTextView mTvShzRatio;
    @BindView(R.id.tv_dqs_index)
    PYTextView mTvDqsIndex;
    @BindView(R.id.tv_dqs_price)
    PYTextView mTvDqsPrice;
    @BindView(R.id.tv_dqs_ratio)
    PYTextView mTvDqsRatio;
    @BindView(R.id.stock_mask)
    View mStockMask;
    @BindView(R.id.tv_stock_market_1)
    PYTextView mTvStockMarket1;
    @BindView(R.id.tv_stock_market_2)
    PYTextView mTvStockMarket2;
    @BindView(R.id.tv_stock_market_3)
    PYTextView mTvStockMarket3;
    @BindView(R.id.ll_stock_market_simple)
    LinearLayout mLlStockMarketSimple;
    @BindView(R.id.stock_divider)
    View mStockDivider;
    @BindView(R.id.ll_stock_market_detail)
    LinearLayout mLlStockMarketDetail;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.layout_stock_market)
    FrameLayout mLayoutStockMarket;
    @BindView(R.id.tv_fund_name)
    TextView tvTitleFundName;
    @BindView(R.id.tv_item_1)
    TextView tvTitleItem1;
    @BindView(R.id.tv_item_2)
    TextView tvTitleItem2;
    @BindView(R.id.layout_title)
    View vTitle;

    /**
     * The adapter holds this same data list, so changes made here show up after a notify call.
     */
    private ListAdapter mAdapter;
    private List<FundCollectionItem.RowsBean> data;
    private boolean isStockMarketDetailShowing;
    private int lastNormalFundIndex = 0;//第一个货币基金的位置，做个记录，点击可以添加的时候，如果是基金，就添加到这个位置

    /**
     * One-based page number sent with each request; it is advanced before a load-more and reset to
     * 1 on refresh.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;

    public static PYFundMyCollectionFragment newInstance() {
        Bundle args = new Bundle();
        PYFundMyCollectionFragment fragment = new PYFundMyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy, so events reach this fragment for the whole
        // life of the view.
        EventBusUtil.register(this);
        initListView();

        // The first page is requested 300 ms after the views are set up, not at once.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onGetArguments(Bundle bundle) {

    }

    @Override
    protected void onNoArguments() {

    }

    /**
     * Any UpdateCollectionListEvent reloads the list from the first page; page is reset here, so
     * the new rows are swapped in, not appended.
     */
    @Subscribe
    public void onEvent(UpdateCollectionListEvent event) {
        page = 1;
        loadData();
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();

        ActivityLauncher.startToFragment(getContext(), 153);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_my_collection;
    }

    private void initListView() {
        data = new ArrayList<>();
        // The position passed to these callbacks is the holder's layout position, and it indexes
        // the shared data list.
        mAdapter = new ListAdapter(getLifecycleActivity(), mListView, data, new ListAdapter.IonSlidingViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), data.get(position).getFund_code());
            }

            @Override
            public void onDeleteBtnClick(View view, int position) {
                cancelCollection(position);
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        mListView.setAdapter(mAdapter);
        mListView.setLoadMoreListener(new LoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number goes up before loading, so onLoadDataComplete adds to the list
                // instead of clearing it.
                page++;
                loadData();
            }
        });

        // The empty view stays hidden and unattached until the first request finishes. This stops
        // an empty message from flashing before any data has arrived.
        mEmpty.setVisibility(View.INVISIBLE);
        vTitle.setVisibility(View.GONE);
        TitleRecyclerViewHelper titleViewHelper = new TitleRecyclerViewHelper();
        titleViewHelper.bind(mListView, vTitle, titleListener);
    }

    /**
     * Keeps the pinned header in step with scrolling. For a row that starts no section, getTitle
     * returns an empty list, so the header keeps its last text.
     */
    private TitleRecyclerViewHelper.ListTitleListener titleListener = new TitleRecyclerViewHelper.ListTitleListener() {
        @Override
        public void titleChange(int position) {
            if (mAdapter != null) {
                List<String> titles = mAdapter.getTitle(position);
                if (titles != null && titles.size() > 0) {
                    tvTitleFundName.setText(titles.get(0));
                    tvTitleItem1.setText(titles.get(1));
                    tvTitleItem2.setText(titles.get(2));
                }
            }
        }
    };

    private AtomicBoolean hasSuccess = new AtomicBoolean(true);
    private AtomicInteger mRetryLock = new AtomicInteger(3);

    private void loadData() {
        addRequest(RequestManager.get().getFundMyCollection(page, PAGE_SIZE, new SimpleResponseListenerProxy<FundCollectionItem>() {
            @Override
            public void onSuccess(FundCollectionItem model) {
                // A reply that arrives after the fragment has detached is dropped, so no view is
                // touched.
                if (isFragmentDetach()) {
                    return;
                }
                onLoadDataComplete(model);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFragmentDetach()) {
                    return;
                }
                // The empty view is attached only once, when the list has none yet.
                if (!isFragmentDetach() && mListView != null && mListView.getEmptyView() == null) {
                    mListView.setEmptyView(mEmpty);
                }
            }
        }), true);
    }

    private void onLoadDataComplete(FundCollectionItem model) {
        // On page 1 the list is cleared before the null check, so a reply with no rows leaves the
        // list empty.
        if (page == 1) {
            data.clear();
        }

        if (model == null || model.getRows() == null) {
            return;
        }

        addList(model.getRows(), model.getTotal());
    }

    /**
     * 将集合按照index分开，其中index为第一个货币的index，如果没有则为集合的长度
     *
     * @param rows
     * @param total
     */
    private void addList(List<FundCollectionItem.RowsBean> rows, int total) {
        // Finds where the next non-money fund goes: the index of the first money fund, or the list
        // size if there is none. Example: data [A non-money, M1 money] gives 1. Adding [B
        // non-money, M2 money] inserts B at 1 to make [A, B, M1] and moves the index to 2, then
        // appends M2 to give [A, B, M1, M2].
        lastNormalFundIndex = 0;
        if (data.size() > 0) {
            lastNormalFundIndex = findIndex(data);
        }
        // Rows are added to data in onNext, on the main thread after RxHelper.io_main. onNext fires
        // once per row, so the adapter is notified once for each row.
        Observable.fromIterable(rows).compose(RxHelper.io_main()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ObserverAdapter<FundCollectionItem.RowsBean>() {
            @Override
            public void onNext(FundCollectionItem.RowsBean rowsBean) {
                // Money funds go to the end, and every other fund goes just before the first money
                // fund. This keeps the two types in separate, adjacent runs, which the adapter's
                // section headers rely on.
                if (rowsBean.isMoneyFund()) {
                    data.add(rowsBean);
                } else {
                    data.add(lastNormalFundIndex, rowsBean);
                    lastNormalFundIndex++;
                }
                // Load-more stays on while fewer rows are held than the server's total. Example:
                // with total 23, 20 rows keep it on and 23 rows turn it off.
                mListView.setLoadMoreEnable(data.size() < total);

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // Only on a first-page load is the pinned header reset from row 0's titles, and it
                // is hidden when there is nothing to show.
                if (page == 1) {
                    if (data.size() > 0) {
                        List<String> titles = mAdapter.getTitle(0);
                        if (titles != null && titles.size() > 0) {
                            vTitle.setVisibility(View.VISIBLE);
                            tvTitleFundName.setText(titles.get(0));
                            tvTitleItem1.setText(titles.get(1));
                            tvTitleItem2.setText(titles.get(2));
                        } else {
                            vTitle.setVisibility(View.GONE);
                        }
                    } else {
                        vTitle.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns the index of the first money fund, or data.size() when there is none. Example: five
     * non-money rows give 5, so the next non-money row is appended.
     */
    private int findIndex(List<FundCollectionItem.RowsBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isMoneyFund()) {
                return i;
            }
        }
        return data.size();
    }

    private void cancelCollection(final int position) {
        // The fund name is read before the dialog opens, and it appears both in the message and
        // again in blue at the end.
        final String fundName = data.get(position).getFund_name();
        final String message = getString(R.string.fund_cancel_content, fundName);
        PYAlertDialog.create(getLifecycleActivity(), null,
                MultiSpanUtil.create(message)
                        .append(fundName)
                        .setTextColorFromRes(R.color.fund_blue)
                        .getSpannableStringBuilder(), 18, new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {

                        // The row is taken out of the list before the server request is sent, and
                        // the removed row supplies the fund code for that request.
                        deleteCollection(mAdapter.removeData(position));

                        // Once the last row is gone, the pinned header has no row to describe, so
                        // it is hidden.
                        if(data.size() <= 0) {
                            vTitle.setVisibility(View.GONE);
                        }
                        return true;
                    }
                }).setTitleText(R.string.fund_cancel_collection).show();
    }


    private void deleteCollection(FundCollectionItem.RowsBean item) {
        // A null row sends no request. On success, the server's reply string is shown as a toast.
        if (item != null) {
            addRequest(RequestManager.get().cancelFundMyCollection(item.getFund_code(), new SimpleResponseListenerProxy<String>() {
                @Override
                public void onSuccess(String dataResult) {
                    UIHelper.toast(dataResult);
                }
            }));
        }
    }

    @OnClick({2131297227, 2131297685})
    void toggleStockDetail() {
        // The flag is flipped first, so every animation and listener below reads the new state.
        isStockMarketDetailShowing = !isStockMarketDetailShowing;
        mIvArrow.animate().rotation(isStockMarketDetailShowing ? 180 : 0).start();
        // Fades the mask over 500 ms. When the panel opens, the mask is made visible as the
        // fade-in starts; when it closes, the mask is hidden only after the fade-out ends.
        mStockMask.animate().alpha(isStockMarketDetailShowing ? 1 : 0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isStockMarketDetailShowing) {
                    mStockMask.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFragmentDetach()) {
                    return;
                }
                if (!isStockMarketDetailShowing) {
                    mStockMask.setVisibility(View.INVISIBLE);
                }
                // A ViewPropertyAnimator is shared by all animations on its view, so the listener
                // is cleared here to keep it from firing on that view's later animations.
                mStockMask.animate().setListener(null);
            }
        }).start();
        // Slides the detail panel over 400 ms, to its resting place when opening or down by its
        // own height when closing. It is made visible at start and set to GONE only at the end.
        mLlStockMarketDetail.animate().translationY(isStockMarketDetailShowing ? 0 : mLlStockMarketDetail.getHeight()).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isFragmentDetach()) {
                    return;
                }
                if (isStockMarketDetailShowing) {
                    mLlStockMarketDetail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFragmentDetach()) {
                    return;
                }
                if (!isStockMarketDetailShowing) {
                    mLlStockMarketDetail.setVisibility(View.GONE);
                }
                mLlStockMarketDetail.animate().setListener(null);
            }
        }).start();
    }

    /**
     * Adapter for the collection rows. It reads the fragment's list directly, tracks the one
     * sliding row whose delete menu is open, and works out the section headers.
     */
    static class ListAdapter extends LoadMoreAdapter implements SlidingButtonView.IonSlidingButtonListener, TitleRecyclerViewHelper.AdapterListener {

        private final List<FundCollectionItem.RowsBean> data;
        private IonSlidingViewClickListener mIDeleteBtnClickListener;
        /**
         * The row whose delete menu is open, or null when none is open.
         */
        private SlidingButtonView mMenu = null;
        private Context context;
        private List<String> titles;
        private final LayoutInflater mLayoutInflater;

        ListAdapter(Context context, LoadMoreRecycleView loadMoreRecyclerView, List<FundCollectionItem.RowsBean> data, IonSlidingViewClickListener iDeleteBtnClickListener) {
            super(loadMoreRecyclerView);
            mLayoutInflater = LayoutInflater.from(context);
            this.data = data;
            this.context = context;
            mIDeleteBtnClickListener = iDeleteBtnClickListener;
        }


        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_fund_collection_item, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder baseHolder, final int position) {
            final ListViewHolder holder = (ListViewHolder) baseHolder;

            holder.slidingButtonView.setSlidingButtonListener(this);
            // The content area is stretched to the full screen width.
            holder.layoutContent.getLayoutParams().width = DisplayUtils.getScreenWidth();
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not taken from the bound position, so it
                    // matches the row's place after any later change to the list.
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnClick(view, n);
                    closeMenu();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            FundCollectionItem.RowsBean item = data.get(position);

            // The same two-argument HTML string is used for the name and code here, and below for
            // a value and its date.
            holder.tvFundNameCode.setText(Html.fromHtml(context.getString(R.string.collection_item, item.getFund_name(), item.getFund_code())));

            // Money funds show a four-decimal return_income and annual_roi; other funds show their
            // net value and day1ud. In both cases a date is appended only when showNetDate is not
            // empty.
            if (item.isMoneyFund()) {
                if (TextUtil.isEmptyWithNull(item.getShowNetDate())) {
                    holder.tvNetDate.setText(DecimalUtil.format4(item.getReturn_income()));
                } else {
                    holder.tvNetDate.setText(Html.fromHtml(context.getString(R.string.collection_item, DecimalUtil.format4(item.getReturn_income()), item.getShowNetDate())));
                }

                holder.tvRadio.setTextColor(FundUtil.getFundColorCollection(item.getAnnual_roi()));
                holder.tvRadio.setText(StringUtil.formatPercent(item.getAnnual_roi(), DecimalUtil.dfMoney3, false) + "%");
            } else {
                if (TextUtil.isEmptyWithNull(item.getShowNetDate())) {
                    holder.tvNetDate.setText(DecimalUtil.formatNetValue(item.getNetValue()));
                } else {
                    holder.tvNetDate.setText(Html.fromHtml(context.getString(R.string.collection_item, DecimalUtil.formatNetValue(item.getNetValue()), item.getShowNetDate())));
                }

                holder.tvRadio.setTextColor(FundUtil.getFundColorCollection(item.getDay1ud()));
                holder.tvRadio.setText(StringUtil.formatPercent(item.getDay1ud(), false) + "%");
            }


            // The bottom divider is shown on the last row only.
            if (data != null && !data.isEmpty() && position == data.size() - 1) {
                holder.vDiver2.setVisibility(View.VISIBLE);
            } else {
                holder.vDiver2.setVisibility(View.GONE);
            }

            // The row divider is hidden only when the row shows its own section header.
            holder.vDiver.setVisibility(View.VISIBLE);
            if (isItemShowTitle(position)) {
                titles = getTitle(position);
                if (titles == null || titles.size() <= 0) {
                    holder.vTitle.setVisibility(View.GONE);
                    holder.vDiver.setVisibility(View.VISIBLE);
                } else {
                    holder.vTitle.setVisibility(View.VISIBLE);
                    holder.tvFundName.setText(titles.get(0));
                    holder.tvItem1.setText(titles.get(1));
                    holder.tvItem2.setText(titles.get(2));
                    holder.vDiver.setVisibility(View.GONE);
                }
            } else {
                holder.vTitle.setVisibility(View.GONE);
                holder.vDiver.setVisibility(View.VISIBLE);
            }

            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIDeleteBtnClickListener != null) {
                        mIDeleteBtnClickListener.onItemClick(view, holder.getLayoutPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getAdapterItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isItemShowTitle(int position) {
            // Type 3 means "no header", so types 1 and 2 both show one.
            int type = showItemTitle(position);
            return type != 3;
        }

        /**
         * Gives 1 when the first row is a non-money fund, and 2 when the first row is a money fund
         * or when a money row follows a different type. It gives 3 otherwise, including for a
         * non-money row after a money row. Example: [N, N, M, M] gives 1, 3, 2, 3. On an empty
         * list, position 0 compares -1 with -1 and gives 3.
         */
        private int showItemTitle(int position) {
            int currentType = getFundType(position);
            int type;
            if (position == 0 && data.size() > 0 && data.get(position).isMoneyFund()) {
                type = 2;
            } else if (position == 0 && data.size() > 0 && !data.get(position).isMoneyFund()) {
                type = 1;
            } else if (currentType == getFundType(position - 1)) {
                type = 3;
            } else if (currentType == FundCollectionItem.RowsBean.FUND_TYPE_MONEY) {
                type = 2;
            } else {
                type = 3;
            }
            return type;
        }

        /**
         * Gives three labels for types 1 and 2 and an empty list for type 3. Callers check the
         * size before reading indexes 0 to 2.
         */
        List<String> getTitle(int index) {
            List<String> title = new ArrayList<>();
            int type = showItemTitle(index);
            switch (type) {
                case 1:
                    title.add(context.getString(R.string.fund_name));
                    title.add(context.getString(R.string.fund_net_value));
                    title.add("涨跌幅");
                    break;
                case 2:
                    title.add(context.getString(R.string.fund_name));
                    title.add(context.getString(R.string.fund_mwfsy));
                    title.add("七日年化收益");
                    break;
            }
            return title;
        }

        /**
         * Returns -1 for an index outside the list (past the end, or -1 while no row is laid out,
         * e.g. as the first row is deleted). That can't match a real type, so a row compared
         * against it is treated as a change of section.
         */
        private int getFundType(int index) {
            int type = -1;
            if (index >= 0 && index < data.size()) {
                type = data.get(index).getFund_type();
            }
            return type;
        }

        /**
         * Called when a row's menu opens; it records that row so the next touch elsewhere can
         * close it.
         */
        @Override
        public void onMenuIsOpen(View view) {
            mMenu = (SlidingButtonView) view;
        }

        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            if (menuIsOpen()) {
                if (mMenu != slidingButtonView) {
                    closeMenu();
                }
            }
        }


        Boolean menuIsOpen() {
            return mMenu != null;
        }

        void closeMenu() {
            mMenu.closeMenu();
            mMenu = null;
        }

        /**
         * Removes the row from the shared list and refreshes every row, so section headers are
         * worked out again. An index out of range makes List.remove throw.
         */
        FundCollectionItem.RowsBean removeData(int index) {
            FundCollectionItem.RowsBean rowsBean = this.data.remove(index);
            notifyDataSetChanged();
            return rowsBean;
        }

        interface IonSlidingViewClickListener {
            void onItemClick(View view, int position);

            void onDeleteBtnClick(View view, int position);
        }

        class ListViewHolder extends DefaultHolder {
            @BindView(R.id.sbv)
            SlidingButtonView slidingButtonView;
            @BindView(R.id.rl_content)
            RelativeLayout rlContent;
            @BindView(R.id.layout_content)
            View layoutContent;
            @BindView(R.id.tv_delete)
            TextView tvDelete;
            @BindView(R.id.tv_fund_name_code)
            TextView tvFundNameCode;
            @BindView(R.id.tv_net_date)
            TextView tvNetDate;
            @BindView(R.id.tv_radio)
            TextView tvRadio;
            @BindView(R.id.layout_title)
            View vTitle;
            @BindView(R.id.tv_fund_name)
            TextView tvFundName;
            @BindView(R.id.tv_item_1)
            TextView tvItem1;
            @BindView(R.id.tv_item_2)
            TextView tvItem2;
            @BindView(R.id.v_diver)
            View vDiver;
            @BindView(R.id.v_diver_2)
            View vDiver2;

            ListViewHolder(View itemView) {
                super(itemView);
                // Views are bound before the custom font is applied, so tvRadio and tvNetDate are
                // set by then.
                ButterKnife.bind(this, itemView);
                FontManager.get().setCustomFont(tvRadio);
                FontManager.get().setCustomFont(tvNetDate);
            }
        }
    }
}
