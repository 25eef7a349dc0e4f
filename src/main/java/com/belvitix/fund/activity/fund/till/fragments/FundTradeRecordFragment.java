/*
 * Shows trade records in three swipeable tabs (in progress, confirmed, applications), each a
 * pull-to-refresh list that is fetched from the server when refreshed. onShow builds the pager
 * once and wires InnerPagerAdapter with three listeners: one picks the loader for a tab index, one
 * registers that tab's view holder on a new list adapter, and one opens the detail screen for a
 * tapped trade item. InnerPagerAdapter creates and caches one list per tab. Each loader tags the
 * returned items with the tab's type number and hands them to that tab's adapter. EventBus events
 * either refresh every cached list or set a flag that makes onResume show the password upgrade
 * dialog once.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.till.ParentViewPagerTouchInterceptorController;
import com.belvitix.fund.define.constant.BusinessCodeConstant;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.eventbus.FundTradeItemEvent;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.FundDateUtil;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.pytablayout.PYTabLayout;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * initViews and loadNetData are empty, so nothing is built or loaded until onShow first runs.
 */
public class FundTradeRecordFragment extends BaseFragment {
    @BindView(R.id.vp_tab)
    PYTabLayout mVpTab;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    private InnerPagerAdapter mInnerPagerAdapter;
    /**
     * Null when the hosting activity does not implement the controller; onPageSelected checks for
     * that before use.
     */
    private ParentViewPagerTouchInterceptorController mInterceptorController;
    /**
     * Set by onPasswordUpgradeEvent and cleared by onResume, so each event yields at most one
     * dialog, shown on the next resume.
     */
    private boolean needShowPasswordUpgradeDialog;
    /**
     * Tab to select once the pager is built; read from the "page" argument.
     */
    private int toPage;

    /**
     * @param page 0：进行中，1：已确认交易，2：交易申请
     */
    public static FundTradeRecordFragment newInstance (int page) {
        Bundle args = new Bundle();
        FundTradeRecordFragment fragment = new FundTradeRecordFragment();
        // The key must match the one onGetArguments reads; a page outside the tab range is later
        // handed to ViewPager.setCurrentItem, which clamps it to the nearest valid tab.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        // A missing argument falls back to the first tab.
        toPage = bundle.getInt("page", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_till_plus;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public CharSequence getTitle() {
        return "基金";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is shown from a resumed fragment with its context, and the flag is cleared so
        // later resumes do not repeat it.
        if (needShowPasswordUpgradeDialog) {
            PasswordUpgradePopManager.showDialog(getContext());
            needShowPasswordUpgradeDialog = false;
        }
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public void onShow() {
        // onShow may be called repeatedly. Setup runs only until the adapter exists.
        if (mInnerPagerAdapter != null) {
            // If the activity is not a ParentViewPagerTouchInterceptorController,
            // mInterceptorController stays null and touch handling is simply not forwarded.
            return;
        }
        // Checked by type rather than cast, so hosts without touch interception still work and
        // simply get no calls.
        if (getLifecycleActivity() instanceof ParentViewPagerTouchInterceptorController) {
            mInterceptorController = (ParentViewPagerTouchInterceptorController) getLifecycleActivity();
        }
        // The order of these titles fixes the indexes 0, 1 and 2 that the listeners below switch
        // on and that toPage selects.
        mInnerPagerAdapter = new InnerPagerAdapter("进行中", "已确认交易", "交易申请");
        // Listeners are set before setAdapter because pages are built after the adapter is
        // attached, and the holder-init listener is consulted only the first time a page is built;
        // a page created earlier would never get its view holder.
        mInnerPagerAdapter.setOnRefreshListener(new OnInnerRefreshListener() {
            @Override
            public void onRefresh(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int index, int pageNum, int pageSize) {
                // Each tab index picks its own loader; any other index does nothing.
                switch (index) {
                    case 0: {
                        loadProcess(recyclerView, adapter, pageNum, pageSize);
                        break;
                    }
                    case 1: {
                        loadConfirm(recyclerView, adapter, pageNum, pageSize);
                        break;
                    }
                    case 2: {
                        loadApply(recyclerView, adapter, pageNum, pageSize);
                        break;
                    }
                    default:break;
                }

            }

            @Override
            public void onLoadMore(PYPullRecyclerView recyclerView, RecyclerView.Adapter adapter, String title, int index, int pageNum, int pageSize) {

            }
        });
        mInnerPagerAdapter.setViewHolderInitListener(new OnViewHolderInitListener() {
            @Override
            public void onInit(MultiRecyclerViewAdapter adapter, String title, int index) {
                // The type number registered here equals the number the matching loader writes
                // into each item with setType, pairing rows with holders: 0 for ProceedViewHolder,
                // 1 for ConfirmViewHolder, 2 for ApplyViewHolder.
                switch (index) {
                    case 0: {
                        adapter.addViewHolder(ProceedViewHolder.class, 0);
                        break;
                    }
                    case 1: {
                        adapter.addViewHolder(ConfirmViewHolder.class, 1);
                        break;
                    }
                    case 2: {
                        adapter.addViewHolder(ApplyViewHolder.class, 2);
                        break;
                    }
                    default:break;
                }
            }
        });
        mInnerPagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MultiType data) {
                // Rows whose data is not a FundTradeItem are ignored.
                if (data instanceof FundTradeItem) {
                    ActivityLauncher.startToFundTradeItemDetailActivity(getLifecycleActivity(), (FundTradeItem)data);
                }
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                if (mInterceptorController != null) {
                    // Only position 0 takes the false branch among valid tabs; positions 1 and 2
                    // pass true. The upper bound keeps any out-of-range position on the false
                    // branch too.
                    if (position > 0 && position < mInnerPagerAdapter.getCount()) {
                        mInterceptorController.disallowTouch(true);
                    } else {
                        mInterceptorController.disallowTouch(false);
                    }
                }
            }
            @Override public void onPageScrollStateChanged(int state) { }
        });
        // Attaching the adapter lets the ViewPager build pages through instantiateItem, which
        // needs the listeners set above.
        mVpContent.setAdapter(mInnerPagerAdapter);
        mVpTab.setupWithViewPager(mVpContent);
        // When toPage differs from the current item, this also fires onPageSelected, so the parent
        // touch setting matches the starting tab.
        mVpContent.setCurrentItem(toPage, true);
        // Registered last because onEvent reads mInnerPagerAdapter without a null check; an event
        // arriving before the adapter exists would throw.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Builds one pull-to-refresh list per title and keeps it in mRecyclerViewBuckets keyed by
     * position, so a page the pager destroys is re-added later with its adapter and rows intact
     * instead of being rebuilt and reloaded.
     */
    class InnerPagerAdapter extends PagerAdapter {
        List<String> mTitles;
        /**
         * Only grows: destroyItem never removes entries, so it holds every page created so far.
         */
        SparseArray<PYPullRecyclerView> mRecyclerViewBuckets;
        private OnViewHolderInitListener mHolderInitListener;
        private OnInnerRefreshListener mOnRefreshListener;
        private OnItemClickListener mOnItemClickListener;

        InnerPagerAdapter(String... titles) {
            mTitles = new ArrayList<>();
            mTitles.addAll(Arrays.asList(titles));
            mRecyclerViewBuckets = new SparseArray<>(mTitles.size());
        }

        /**
         * Exposed so onEvent can refresh every cached page.
         */
        SparseArray<PYPullRecyclerView> getmRecyclerViewBuckets() {
            return mRecyclerViewBuckets;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached list is reused as is: no listeners are added again and no refresh is
            // started.
            PYPullRecyclerView pullRecyclerView = mRecyclerViewBuckets.get(position);
            if (pullRecyclerView == null) {
                pullRecyclerView = (PYPullRecyclerView) View.inflate(getContext(), R.layout.include_refresh_recycler, null);
                mRecyclerViewBuckets.put(position, pullRecyclerView);
                final MultiRecyclerViewAdapter adapter = new MultiRecyclerViewAdapter(getContext());
                // With load more off, only pull-to-refresh ever reaches the fragment's listener.
                pullRecyclerView.setLoadMoreEnable(false);
                final String title = mTitles.get(position);
                // Final copies let the anonymous callbacks below report this page's title and
                // index whenever they fire later.
                final int pos = position;
                // Holders are registered before the adapter is attached to the list and before any
                // data can arrive.
                if (mHolderInitListener != null) {
                    mHolderInitListener.onInit(adapter, title, position);
                }
                pullRecyclerView.setAdapter(adapter);
                pullRecyclerView.setOnRefreshListener(new OnRefreshListener() {

                    @Override
                    public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int pageNum, int pageSize) {
                        if (mOnRefreshListener != null) {
                            // The frame is cast to PYPullRecyclerView so the loader gets the same
                            // view it must call compelete on when the request ends.
                            mOnRefreshListener.onRefresh((PYPullRecyclerView) frame, adapter, title, pos, pageNum, pageSize);
                        }
                    }

                    @Override
                    public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int pageNum, int pageSize) {
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onLoadMore((PYPullRecyclerView) frame, adapter, title, pos, pageNum, pageSize);
                        }
                    }
                });
                adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<MultiType>() {
                    @Override
                    public void onItemClick(View view, int position, MultiType data) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view, position, data);
                        }
                    }
                });
                // A page built while the fragment is visible loads at once; one built while hidden
                // waits for a pull or for onEvent.
                if (isShowing()) {
                    pullRecyclerView.manualRefresh();
                }
            }
            container.addView(UIHelper.cleanView(pullRecyclerView));
            return pullRecyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; the bucket keeps it for reuse.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        /**
         * Setters return the adapter for chaining. The init listener affects only pages built
         * afterwards, while the refresh and click listeners are read each time a callback fires.
         */
        InnerPagerAdapter setViewHolderInitListener(OnViewHolderInitListener listener) {
            mHolderInitListener = listener;
            return this;
        }

        InnerPagerAdapter setOnRefreshListener(OnInnerRefreshListener listener) {
            mOnRefreshListener = listener;
            return this;
        }

        InnerPagerAdapter setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }
    }

    /**
     * Requests the in-progress trades and puts the result into this tab's adapter.
     */
    private void loadProcess(final PYPullRecyclerView pullRecyclerView, final RecyclerView.Adapter adapter,
                             int pageNum, int pageSize) {
        addRequest(RequestManager.get().getFundTradeProceed
                (new SimpleResponseListenerProxy<ArrayList<FundTradeItem>>() {
                    @Override
                    public void onSuccess(ArrayList<FundTradeItem> data) {
                        // Results arriving after the fragment is detached are dropped so no view
                        // is touched.
                        if (isFragmentDetach()) return;
                        // An empty or null result skips tagging, but updateData still receives it.
                        if (!ToolUtil.isListEmpty(data)) {
                            for (FundTradeItem item : data) {
                                // Type 0 matches ProceedViewHolder's registration in onInit.
                                item.setType(0);
                            }
                        }
                        ((BaseRecyclerViewAdapter)adapter).updateData(data);
                    }

                    @Override
                    public void onFinish() {
                        // When detached, both super.onFinish and compelete are skipped.
                        if (isFragmentDetach()) return;
                        super.onFinish();
                        // Ends the refresh indicator started by the pull gesture or by
                        // manualRefresh.
                        pullRecyclerView.compelete();
                    }
                }));
    }

    /**
     * Same flow as loadProcess for confirmed trades, tagging items with type 1 for
     * ConfirmViewHolder.
     */
    private void loadConfirm(final PYPullRecyclerView pullRecyclerView, final RecyclerView.Adapter adapter,
                             int pageNum, int pageSize) {
        addRequest(RequestManager.get().getFundTradeConfirm
                (new SimpleResponseListenerProxy<ArrayList<FundTradeItem>>() {
                    @Override
                    public void onSuccess(ArrayList<FundTradeItem> data) {
                        if (isFragmentDetach()) return;
                        if (!ToolUtil.isListEmpty(data)) {
                            for (FundTradeItem item : data) {
                                item.setType(1);
                            }
                        }
                        // Unlike the other two loaders, the update is skipped when the adapter is
                        // not a BaseRecyclerViewAdapter.
                        if (adapter instanceof BaseRecyclerViewAdapter) {
                            ((BaseRecyclerViewAdapter)adapter).updateData(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isFragmentDetach()) return;
                        super.onFinish();
                        pullRecyclerView.compelete();
                    }
                }));
    }

    /**
     * Same flow for all trade applications, tagging items with type 2 for ApplyViewHolder.
     */
    private void loadApply(final PYPullRecyclerView pullRecyclerView, final RecyclerView.Adapter adapter,
                           int pageNum, int pageSize) {
        addRequest(RequestManager.get().getFundTradeApplyAll
                (new SimpleResponseListenerProxy<ArrayList<FundTradeItem>>() {
                    @Override
                    public void onSuccess(ArrayList<FundTradeItem> data) {
                        if (isFragmentDetach()) return;
                        if (!ToolUtil.isListEmpty(data)) {
                            for (FundTradeItem item : data) {
                                item.setType(2);
                            }
                        }
                        ((BaseRecyclerViewAdapter)adapter).updateData(data);
                    }

                    @Override
                    public void onFinish() {
                        if (isFragmentDetach()) return;
                        super.onFinish();
                        pullRecyclerView.compelete();
                    }
                }));
    }

    @LayoutId(id = R.layout.layout_fund_trade_record_item)
    static class ProceedViewHolder extends BaseMultiRecyclerViewHolder<FundTradeItem> {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_state)
        TextView tvState;
        /**
         * Resolved once per holder so binding a row does no colour lookups.
         */
        private int colorWarn, colorBlack;

        ProceedViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            ButterKnife.bind(this, itemView);
            // Only the amount gets the custom font.
            FontManager.get().setCustomFont(tvAmount);
            Context context = itemView.getContext();
            colorWarn = ContextCompat.getColor(context, R.color.common_warn);
            colorBlack = ContextCompat.getColor(context, R.color.color_black3);
        }

        @Override
        public void onBindData(FundTradeItem data, int position) {
            Context context = tvType.getContext();
            tvType.setText(data.getFUND_NAME());
            tvDate.setText(data.getAPPLY_DATE() + " " + data.getAPPLY_TIME());
            String typeName = BusinessCodeConstant.getBusinessText(context, data.getBUSINESS_CODE());
            // Business code "43" shows the item's own business name instead of the looked-up text;
            // all three holders apply the same override.
            if ("43".equals(data.getBUSINESS_CODE())) {
                typeName = data.getBUSINESS_NAME();
            }
            // Reset to black on every bind because holders are recycled; without it a row could
            // keep the warn colour of an earlier item.
            tvState.setTextColor(colorBlack);
            String applyStatus = data.getAPPLY_STATUS();
            // An empty formatted estimate date falls through to the plain type name below.
            String estimateDate = FundDateUtil.formatDate(data.getESTIMATE_DATE());
            // Status "08" shows only the type name, whatever the estimate date.
            if ("08".equals(applyStatus)) {
                tvState.setText(typeName);
            } else {
                if (!TextUtils.isEmpty(estimateDate)) {
                    // The type name is compared with localized strings, so these branches rely on
                    // BusinessCodeConstant returning exactly those resources. Example: a status
                    // other than "08", a non-empty estimate date and a type name equal to
                    // fund_business_code_24 give the warn colour and record_expect_redeem_confirm
                    // filled with that date and name.
                    if (context.getString(R.string.fund_business_code_22).equals(typeName)
                            || context.getString(R.string.fund_business_code_39).equals(typeName)) {
                        tvState.setTextColor(colorWarn);
                        String text = context.getString(R.string.record_expect_confirm_share, estimateDate, typeName);
                        tvState.setText(Html.fromHtml(text));
                    } else if (context.getString(R.string.fund_business_code_24).equals(typeName)) {
                        tvState.setTextColor(colorWarn);
                        String text = context.getString(R.string.record_expect_redeem_confirm, estimateDate, typeName);
                        tvState.setText(Html.fromHtml(text));
                    } else {
                        tvState.setText(typeName);
                    }
                } else {
                    tvState.setText(typeName);
                }
            }
            String amt;
            // Redemptions and transfers show APPLY_SHARE with the share unit; every other trade
            // shows APPLY_AMOUNT with the money unit.
            if (data.isRedeem() || data.isTransfer()) {
                amt = context.getString(R.string.fen_string, DecimalUtil.format(data.getAPPLY_SHARE()));
            } else {
                amt = context.getString(R.string.money_yuan, DecimalUtil.format(data.getAPPLY_AMOUNT()));
            }
            tvAmount.setText(amt);
        }
    }

    @LayoutId(id = R.layout.layout_fund_trade_item)
    static class ConfirmViewHolder extends BaseMultiRecyclerViewHolder<FundTradeItem> {
        TextView tvNameDate;
        TextView tvAmountState;

        ConfirmViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvNameDate = (TextView) findViewById(R.id.tv_name_date);
            tvAmountState = (TextView) findViewById(R.id.tv_amount_state);
            FontManager.get().setCustomFont(tvAmountState);
        }

        @Override
        public void onBindData(FundTradeItem data, int position) {
            // The third format argument is empty here, where ApplyViewHolder passes the apply
            // time.
            String nameAndDate = StringUtil.getString(R.string.fund_trade_item_name, data.getFUND_NAME(), data.getTRANSACTIONCFMDATE(), "");
            tvNameDate.setText(Html.fromHtml(nameAndDate));
            String typeName = BusinessCodeConstant.getBusinessText(getContext(), data.getBUSINESS_CODE());
            if ("43".equals(data.getBUSINESS_CODE())) {
                typeName = data.getBUSINESS_NAME();
            }
            // The status comes from FundConstant without any item data, so every confirmed row
            // shows the same status.
            String state = FundConstant.getConfirmStatusText(getContext());
            // CONFIRM_DATA is passed as is, without the DecimalUtil formatting the other two
            // holders apply to amounts.
            String showName = StringUtil.getString(R.string.fund_trade_item_amount, data.getCONFIRM_DATA(), typeName, state);
            tvAmountState.setText(Html.fromHtml(showName));
        }
    }

    @LayoutId(id = R.layout.layout_fund_trade_item)
    static class ApplyViewHolder extends BaseMultiRecyclerViewHolder<FundTradeItem> {
        TextView tvNameDate, tvAmountState;

        ApplyViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvNameDate = (TextView) findViewById(R.id.tv_name_date);
            tvAmountState = (TextView) findViewById(R.id.tv_amount_state);
            FontManager.get().setCustomFont(tvAmountState);
        }

        @Override
        public void onBindData(FundTradeItem data, int position) {
            String nameAndDate = StringUtil.getString(R.string.fund_trade_item_name, data.getFUND_NAME(), data.getAPPLY_DATE(), data.getAPPLY_TIME());
            tvNameDate.setText(Html.fromHtml(nameAndDate));
            String typeName = BusinessCodeConstant.getBusinessText(getContext(), data.getBUSINESS_CODE());
            if ("43".equals(data.getBUSINESS_CODE())) {
                typeName = data.getBUSINESS_NAME();
            }
            // Unlike the confirmed tab, the status is derived from each item.
            String state = data.getApplyStatusStr(getContext());
            String showName;
            // Same share-versus-money split as ProceedViewHolder, using the gray variants of the
            // format strings.
            if (data.isRedeem() || data.isTransfer()) {
                showName = StringUtil.getString(R.string.fund_trade_item_share_gray, DecimalUtil.format(data.getAPPLY_SHARE()), typeName, state);
            } else {
                showName = StringUtil.getString(R.string.fund_trade_item_amount_gray, DecimalUtil.format(data.getAPPLY_AMOUNT()), typeName, state);
            }
            tvAmountState.setText(Html.fromHtml(showName));
        }
    }

    @Subscribe
    public void onEvent(FundTradeItemEvent event) {
        SparseArray<PYPullRecyclerView> recyclerViewBuckets = mInnerPagerAdapter.getmRecyclerViewBuckets();
        if (recyclerViewBuckets != null && recyclerViewBuckets.size() > 0) {
            for (int i = 0; i < recyclerViewBuckets.size(); i++) {
                // Walks entries by index and looks each up by its key, since the keys are page
                // positions and need not be contiguous.
                PYPullRecyclerView recyclerView = recyclerViewBuckets.get(recyclerViewBuckets.keyAt(i));
                if (recyclerView != null) {
                    recyclerView.manualRefresh();
                }
            }
        }
    }

    @Subscribe
    public void onPasswordUpgradeEvent(NeedShowPasswordUpgradeEvent event) {
        needShowPasswordUpgradeDialog = true;
    }

}
