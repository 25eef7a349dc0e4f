/*
 * Shows a paged, pull-to-refresh list of funds under a row of category tabs, with a dropdown that
 * picks which return period fills the right-hand column. changeTab records the tab in type and
 * triggers a refresh. The refresh listener then calls loadHotFunds for tab 99 or loadFundList for
 * any other tab, and onLoadFundList replaces or appends the wrapped rows. AllFundsAdapter picks a
 * view holder by which field of each wrapper is set, and it pushes the shared showType into the
 * holder before every bind. canChangeTab blocks further tab switches from the moment a switch
 * starts until the list reports its load has finished.
 */
package com.belvitix.fund.activity.fund;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.Fund;
import com.belvitix.fund.model.FundAllItem;
import com.belvitix.fund.model.HotFundList;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 基金列表
 */

public class PYFundListActivity extends BaseActivity {

    /**
     * The mask's visibility serves as the open/closed flag for the type dropdown in toggleTypeList
     * and onBackPressed.
     */
    @BindView(R.id.bg_mask)
    View bgMask;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_gpx)
    TextView tvGpx;
    @BindView(R.id.tv_hhx)
    TextView tvHhx;
    @BindView(R.id.tv_zqx)
    TextView tvZqx;
    @BindView(R.id.tv_hbx)
    TextView tvHbx;
    @BindView(R.id.tv_title_day_up)
    TextView tvTitleDayUp;
    @BindView(R.id.tv_title_year_up)
    TextView tvTitleYearUp;
    @BindView(R.id.rv_content)
    PYPullRecyclerView rcvList;

    /**
     * Dropdown of return-period labels. While closed it sits one full height above its layout
     * position because of a negative translationY.
     */
    @BindView(R.id.list_type)
    LoadMoreRecycleView listType;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_title_year_up)
    RelativeLayout rlTitleYearUp;

    @BindView(R.id.tv_hot_fund)
    TextView tvHot;

    @BindView(R.id.tv_financing)
    TextView tvFinancing;

    @BindView(R.id.hsc_tab_container)
    HorizontalScrollView mHscTabContainer;

    public int getLayoutId() {
        return R.layout.activity_fund_list;
    }

    private AllFundsAdapter mAdapter;

    /**
     * Starts at -1 so the first changeTab call always differs from the current tab. It then holds
     * 0 to 5 or 99, matching the tab views in changeTab.
     */
    private int type = -1;//当前选择的基金类型
    /**
     * Set false by changeTab and set true again only by the list's completion-finish callback, so
     * taps during a tab's first load are ignored.
     */
    private volatile boolean canChangeTab = true;
    /**
     * -1 means no period has been picked yet. In that case the first successful response fills it
     * from its default label.
     */
    private int selectedShowType = -1;//当前选择的收益展示类型

    private TypeAdapter typeAdapter;
    private String[] showTypes;

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Opens the dropdown when the mask is hidden, and closes it otherwise. The visibility changes
     * on close wait for the slide and fade to end, so the mask keeps catching touches while it
     * fades.
     */
    private void toggleTypeList() {
        if (bgMask.getVisibility() == View.VISIBLE) {
            ivArrow.animate().rotation(0);
            listType.animate().translationY(-listType.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            listType.setVisibility(View.INVISIBLE);
                            // animate() hands back the same animator each time, so the end
                            // listener is removed here. Without this, the later open animation
                            // would hide the list again when it ends.
                            listType.animate().setListener(null);
                        }
                    })
                    .start();
            bgMask.animate().alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            bgMask.setVisibility(View.INVISIBLE);
                            bgMask.animate().setListener(null);
                        }
                    })
                    .start();
        } else {
            ivArrow.animate().rotation(180);
            bgMask.setVisibility(View.VISIBLE);
            listType.setVisibility(View.VISIBLE);
            // If the list has never been moved up, for example before the post in onInitView runs,
            // it is placed one height above first so it slides down instead of appearing in place.
            if (listType.getTranslationY() == 0) {
                listType.setTranslationY(-listType.getHeight());
            }
            bgMask.animate().alpha(1).start();
            listType.animate().translationY(0).start();
        }
    }

    @OnClick(R.id.bg_mask)
    void onMaskClicked() {
        toggleTypeList();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open dropdown first and only leaves the screen when the dropdown is
        // already closed.
        if (bgMask.getVisibility() == View.VISIBLE) {
            toggleTypeList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onInitView(View view) {
        showTypes = getResources().getStringArray(R.array.fund_type_array);
        // Adapters and listeners are created only while mAdapter is null, so a repeated onInitView
        // does not register them a second time.
        if (mAdapter == null) {
            mAdapter = new AllFundsAdapter(getContext());
            rcvList.setRequestRows(15);
            rcvList.setAdapter(mAdapter);
            rcvList.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                    R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));
            rcvList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefreshing(PtrFrameLayout layout, RecyclerView recyclerView, int page, int rows) {
                    // Refresh and load-more share the same rule: tab 99 uses the hot-fund request,
                    // and every other tab uses the category list request.
                    if (PYFundListActivity.this.type == 99) {
                        PYFundListActivity.this.loadHotFunds(page, rows);
                    } else {
                        PYFundListActivity.this.loadFundList(page, rows);
                    }
                }

                @Override
                public void onLoadMore(PtrFrameLayout layout, RecyclerView recyclerView, int page, int rows) {
                    if (PYFundListActivity.this.type == 99) {
                        PYFundListActivity.this.loadHotFunds(page, rows);
                    } else {
                        PYFundListActivity.this.loadFundList(page, rows);
                    }
                }
            });
            rcvList.setOnCompeleteFinishListgener(new PYPullRecyclerView.OnCompeleteFinishListgener() {
                @Override
                public void onCompeleteFinish() {
                    // Re-enables changeTab once the list has finished its current refresh or load.
                    PYFundListActivity.this.canChangeTab = true;
                }
            });
            mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<InnerDataWrapper>() {
                @Override
                public void onItemClick(View view, int position, InnerDataWrapper itemData) {
                    if (itemData == null) {
                        return;
                    }
                    if (itemData.getAllFund() != null) {
                        // Each wrapper carries just one of the two models, and the fund code is
                        // read through the getter of whichever is present.
                        ActivityLauncher.startToPYFundDetailActivity(getContext(), itemData.getAllFund().getFund_code());
                    } else if (itemData.getHotFund() != null) {
                        ActivityLauncher.startToPYFundDetailActivity(getContext(), itemData.getHotFund().getFUND_CODE());
                    }
                }
            });
            listType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The dropdown starts with row 3 checked, which matches the default showType of 3 in
            // both view holders and AllFundsAdapter.
            typeAdapter = new TypeAdapter(listType, showTypes, 3);
            listType.setAdapter(typeAdapter);
            typeAdapter.setListener(new TypeListener() {
                @Override
                public void onTypeClicked(String type, int position) {
                    toggleTypeList();
                    // The position is an index into showTypes. It is stored so that every later
                    // request sends it, and so that the automatic default no longer applies.
                    selectedShowType = position;
                    tvTitleYearUp.setText(type);
                    if (mAdapter != null) {
                        mAdapter.setShowType(position);
                    }
                    // Reloads the list from the first page so the rows are fetched again for the
                    // new period.
                    rcvList.manualRefresh();
                }
            });
            listType.setLoadMoreEnable(false);
        }
        // The "tag" extra picks the starting tab, and a missing extra falls back to tab 0.
        int tab = getIntent().getIntExtra("tag", -1);
        if (tab == -1) {
            changeTab(0);
        } else {
            changeTab(tab);
        }
        // Posted so the list has been measured. Its height is then used to park it just above its
        // layout position, hidden.
        listType.post(new Runnable() {
            @Override
            public void run() {
                listType.setTranslationY(-listType.getHeight());
            }
        });
    }

    //基金列表
    private void loadFundList(final int page, final int rows) {
        // The request carries the current tab type, the page and row count from the list, and the
        // chosen period index, which is -1 before any choice.
        this.addRequest(RequestManager.get().getFundList(type, page, rows, selectedShowType, new SimpleResponseResultListener<FundAllItem>() {
            @Override
            public void onSuccess(FundAllItem result) {
                if (!isActivityAlive()) {
                    return;
                }
                if (result != null) {
                    // Runs only while no period is chosen and the response has a non-empty default
                    // label. The label goes into the header, is mapped to an index, and is applied
                    // to the adapter and the dropdown check mark. For example, a label equal to
                    // showTypes[5] gives 5, while a label not found in the array gives 3.
                    if (PYFundListActivity.this.selectedShowType < 0
                            && PYFundListActivity.this.mAdapter != null && !TextUtils.isEmpty(result.getDefaultValue())) {
                        PYFundListActivity.this.tvTitleYearUp.setText(result.getDefaultValue());
                        int showType = getShowType(result.getDefaultValue());
                        PYFundListActivity.this.mAdapter.setShowType(showType);
                        PYFundListActivity.this.selectedShowType = showType;
                        if (PYFundListActivity.this.typeAdapter != null) {
                            PYFundListActivity.this.typeAdapter.setSelected(showType);
                        }
                    }
                    // A null result applies nothing to the list, but onFinish still ends the
                    // loading state.
                    onLoadFundList(page, wrapAllFundDatas(result.getRows()));
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                if (!isActivityAlive()) {
                    return;
                }
                // On error an empty batch is applied to the failed page, so a later page keeps the
                // rows that were already loaded.
                onLoadFundList(page, wrapAllFundDatas(null));
            }

            @Override
            public void onFinish() {
                if (!isActivityAlive()) {
                    return;
                }
                // Ends the list's refresh or load-more state. canChangeTab is restored only
                // through the completion-finish listener set in onInitView.
                super.onFinish();
                rcvList.compelete();
            }
        }));
    }

    /**
     * Maps a label to its index in showTypes by exact string match, falling back to 3 for an empty
     * or unknown label. For example, with labels {"A","B","C","D"}, "C" gives 2 and "Z" gives 3.
     */
    private int getShowType(String key) {
        if (TextUtils.isEmpty(key)) {
            return 3;
        }
        for (int i = 0, size = showTypes.length; i < size; i++) {
            if (showTypes[i].equals(key)) {
                return i;
            }
        }
        return 3;
    }

    //热销基金
    private void loadHotFunds(final int page, final int rows) {
        // Same flow as loadFundList, but through the hot-fund request, which takes no tab type,
        // and with rows wrapped as hot funds.
        addRequest(RequestManager.get().getFundSelection(page, rows, selectedShowType, new SimpleResponseResultListener<HotFundList>() {
            @Override
            public void onSuccess(HotFundList result) {
                if (!isActivityAlive()) {
                    return;
                }
                if (result != null) {
                    if (PYFundListActivity.this.selectedShowType < 0
                            && PYFundListActivity.this.mAdapter != null && !TextUtils.isEmpty(result.getDefaultValue())) {
                        PYFundListActivity.this.tvTitleYearUp.setText(result.getDefaultValue());
                        int showType = getShowType(result.getDefaultValue());
                        PYFundListActivity.this.mAdapter.setShowType(showType);
                        PYFundListActivity.this.selectedShowType = showType;
                        if (PYFundListActivity.this.typeAdapter != null) {
                            PYFundListActivity.this.typeAdapter.setSelected(showType);
                        }
                    }
                    onLoadFundList(page, wrapHotDatas(result.getRows()));
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                if (!isActivityAlive()) {
                    return;
                }
                // The hot-fund error path also applies an empty batch to the failed page.
                // wrapAllFundDatas(null) only yields an empty list, so the wrapper type makes no
                // difference here.
                onLoadFundList(page, wrapAllFundDatas(null));
            }

            @Override
            public void onFinish() {
                if (!isActivityAlive()) {
                    return;
                }
                super.onFinish();
                rcvList.compelete();
            }
        }));
    }

    /**
     * Page 1 replaces all rows and any later page appends. The batch itself, which may be empty,
     * is handed to setLoadMoreEnable.
     */
    private void onLoadFundList(int page, List<InnerDataWrapper> datas) {
        if (page == 1) {
            mAdapter.updateData(datas);
        } else {
            mAdapter.addMore(datas);
        }
        rcvList.setLoadMoreEnable(datas);
    }

    /**
     * Each bean becomes a wrapper with only allFund set, so getViewType returns 1 for it. A null
     * list yields an empty list.
     */
    private List<InnerDataWrapper> wrapAllFundDatas(List<FundAllItem.Bean> list) {
        List<InnerDataWrapper> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (FundAllItem.Bean bean : list) {
            InnerDataWrapper wrapper = new InnerDataWrapper();
            wrapper.setAllFund(bean);
            result.add(wrapper);
        }
        return result;
    }

    /**
     * Each fund becomes a wrapper with only hotFund set, so getViewType returns 2 and a
     * HotFundsViewHolder binds it. A null list yields an empty list.
     */
    private List<InnerDataWrapper> wrapHotDatas(List<Fund> list) {
        List<InnerDataWrapper> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Fund fund : list) {
            InnerDataWrapper wrapper = new InnerDataWrapper();
            wrapper.setHotFund(fund);
            result.add(wrapper);
        }
        return result;
    }

    /**
     * Does nothing while an earlier switch is still loading or when the tab is already current.
     * Otherwise it moves the blue underline from the old tab to the new one and marks only the new
     * tab's text view as selected. On the first call the old type is -1, which switchTab ignores.
     */
    private void changeTab(int type) {
        if (!canChangeTab) {
            return;
        }
        if (this.type != type) {
            this.canChangeTab = false;
            switchTab(this.type, R.drawable.layout_tran_divider);
            switchTab(type, R.drawable.layout_blue_divider);
            this.type = type;
            this.tvAll.setSelected(type == 0);
            this.tvHot.setSelected(type == 99);
            this.tvZqx.setSelected(type == 3);
            this.tvHhx.setSelected(type == 2);
            this.tvGpx.setSelected(type == 1);
            this.tvHbx.setSelected(type == 4);
            this.tvFinancing.setSelected(type == 5);
            // Tabs 4 and 5 show fixed column headings with no arrow, and the header no longer
            // opens the dropdown. The tab strip is also scrolled so that the financing tab is in
            // view.
            if (type == 4 || type == 5) {
                mHscTabContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the tab's left and top are known after layout.
                        mHscTabContainer.scrollTo(tvFinancing.getLeft(), tvFinancing.getTop());
                    }
                });
                tvTitleDayUp.setText(R.string.fund_mwfsy);
                tvTitleYearUp.setText(R.string.fund_qrnhsy);
                ivArrow.setVisibility(View.GONE);
                rlTitleYearUp.setOnClickListener(null);
            } else {
                tvTitleDayUp.setText(R.string.my_fund_detail_last_net_value);
                // Other tabs restore the period label from the adapter's current showType index
                // and make the header open the dropdown again.
                tvTitleYearUp.setText(showTypes[mAdapter.getShowType()]);
                ivArrow.setVisibility(View.VISIBLE);
                rlTitleYearUp.setOnClickListener(titleClickListener);
            }
            // Jumps back to the top before reloading page 1, so the new tab's rows are not shown
            // from an old scroll offset.
            rcvList.getRecyclerView().scrollToPosition(0);
            rcvList.manualRefresh();
        }
    }

    /**
     * Sets the given drawable as the bottom compound drawable of the tab text view for that type.
     * A type with no matching tab, such as the initial -1, changes nothing.
     */
    private void switchTab(int type, int resId) {
        switch (type) {
            case 0:
                tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, resId));
                break;
            case 3:
                tvZqx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, resId));
                break;
            case 2:
                tvHhx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, resId));
                break;
            case 1:
                tvGpx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, resId));
                break;
            case 4:
                tvHbx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, resId));
                break;
            case 5:
                tvFinancing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, resId));
                break;
            case 99:
                tvHot.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, resId));
                break;
            default:
                break;
        }
    }

    /**
     * Attached to the period header only on tabs other than 4 and 5 by changeTab.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleTypeList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_gpx, R.id.tv_hbx, R.id.tv_hhx, R.id.tv_zqx, R.id.rl_search, R.id.tv_hot_fund, R.id.tv_financing})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search://基金搜索
                ActivityLauncher.startToFragment(getContext(), 153);
                break;
            case R.id.tv_all:
                changeTab(0);
                break;
            case R.id.tv_gpx:
                changeTab(1);
                break;
            case R.id.tv_hbx:
                changeTab(4);
                break;
            case R.id.tv_hot_fund:
                changeTab(99);
                break;
            case R.id.tv_hhx:
                changeTab(2);
                break;
            case R.id.tv_zqx:
                changeTab(3);
                break;
            case R.id.tv_financing:
                changeTab(5);
                break;
        }
        // Runs for every handled click, including back and search.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adapter for the dropdown of period labels, with exactly one row marked as selected.
     */
    class TypeAdapter extends LoadMoreAdapter {

        private final LayoutInflater mLayoutInflater;
        private String[] types;
        private int selected;
        private TypeListener listener;

        TypeAdapter(LoadMoreRecycleView recycleView, String[] types, int selected) {
            super(recycleView);
            this.mLayoutInflater = LayoutInflater.from(recycleView.getContext());
            this.types = types;
            this.selected = selected;
        }

        void setListener(TypeListener listener) {
            this.listener = listener;
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup viewGroup) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.adapter_fund_type_item, viewGroup, false));
        }

        /**
         * Marks a row without notifying the listener. It redraws only when the selection actually
         * changes.
         */
        void setSelected(int selected) {
            if (this.selected != selected) {
                this.selected = selected;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindListViewHolder(DefaultHolder viewHolder, final int position) {
            ListViewHolder holder = (ListViewHolder) viewHolder;
            holder.tvText.setText(types[position]);
            holder.tvText.setSelected(selected == position);
            holder.ivSelect.setVisibility(selected == position ? View.VISIBLE : View.INVISIBLE);
            // The position is captured at bind time. That is stable here because the labels array
            // is set only in the constructor. A click updates the mark, redraws, and then reports
            // the label and index to the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    TypeAdapter.this.notifyDataSetChanged();
                    if (TypeAdapter.this.listener != null) {
                        TypeAdapter.this.listener.onTypeClicked(types[position], position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getAdapterItemCount() {
            // One row per label. Load-more is switched off for this list in onInitView.
            return types.length;
        }

        /**
         * Its views are filled by ButterKnife through the generated ListViewHolder_ViewBinding
         * class.
         */
        class ListViewHolder extends DefaultHolder {
            @BindView(R.id.tv_text)
            TextView tvText;
            @BindView(R.id.iv_select)
            ImageView ivSelect;

            ListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    interface TypeListener {
        void onTypeClicked(String type, int position);
    }

    /**
     * Lets category funds and hot funds share one adapter. Each wrapper holds one model, and
     * getViewType checks which one is set.
     */
    private static class InnerDataWrapper {
        private Fund mHotFund;
        private FundAllItem.Bean mAllFund;

        Fund getHotFund() {
            return mHotFund;
        }

        void setHotFund(Fund mHotFund) {
            this.mHotFund = mHotFund;
        }

        FundAllItem.Bean getAllFund() {
            return mAllFund;
        }

        void setAllFund(FundAllItem.Bean mAllFund) {
            this.mAllFund = mAllFund;
        }
    }

    /**
     * Binds a hot-fund row. The showType is set by AllFundsAdapter right before each bind.
     */
    class HotFundsViewHolder extends BaseRecyclerViewHolder<InnerDataWrapper> {

        TextView tvName;
        TextView tvDayUp;
        TextView tvYearUp;
        private int showType = 3;

        void setShowType(int showType) {
            this.showType = showType;
        }

        HotFundsViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvDayUp = (TextView) findViewById(R.id.tv_day_up);
            tvYearUp = (TextView) findViewById(R.id.tv_year_up);
            FontManager.get().setCustomFont(tvDayUp, tvYearUp);
        }

        @Override
        public void onBindData(InnerDataWrapper itemData, int position) {
            // A wrapper without a hot fund returns at once and leaves the row's views as they are.
            Fund data = itemData.getHotFund();
            if (data == null) {
                return;
            }
            String format = StringUtil.getString(R.string.fund_all_item_name,
                    data.getShort_name(), data.getFund_code());
            tvName.setText(Html.fromHtml(format));
            // Funds whose style_level_one is 4 or 5 show net value and accumulative value on tabs
            // 4 and 5. On other tabs they show "--" in color_black2.
            if ((data.getStyle_level_one() == 4 || data.getStyle_level_one() == 5)) {
                if (type == 4 || type == 5) {
                    tvDayUp.setText(DecimalUtil.format4(data.getNet_value()));
                    tvYearUp.setText(StringUtil.formatPercent(data.getAccumulative_value(), DecimalUtil.dfMoney3, true));
                    tvYearUp.setTextColor(FundUtil.getFundColor(data.getAccumulative_value()));
                } else {
                    tvDayUp.setText("--");
                    tvYearUp.setText("--");
                    tvYearUp.setTextColor(ContextCompat.getColor(tvYearUp.getContext(), R.color.color_black2));
                }
            } else {
                tvDayUp.setText(DecimalUtil.format4(data.getNet_value()));
                // The varargs order fixes the mapping: 0 current year, 1 one day, 2 one month, 3
                // three months, 4 six months, 5 one year, 6 two years, 7 three years, 8 all. For
                // example, showType 3 shows getRatio3month.
                double ratio = getRatio(showType, data.getRatiocurrentyear()
                        , data.getRatio1day(), data.getRatio1month(), data.getRatio3month(), data.getRatio6month()
                        , data.getRatio1year(), data.getRatio2year(), data.getRatio3year(), data.getRatioall());
                tvYearUp.setText(StringUtil.formatPercent(ratio, true));
                tvYearUp.setTextColor(FundUtil.getFundColor(ratio));
            }
        }
    }

    /**
     * Returns 0 for an index outside the array, such as -1 or 9 with nine ratios, so an unexpected
     * showType shows 0 instead of throwing.
     */
    private static double getRatio(int index, double... ratios) {
        if (index < 0 || ratios == null || index >= ratios.length) {
            return 0;
        }
        return ratios[index];
    }

    /**
     * Same rules as HotFundsViewHolder, applied to the category-list model FundAllItem.Bean.
     */
    class AllFundsViewHolder extends BaseRecyclerViewHolder<InnerDataWrapper> {

        TextView tvName;
        TextView tvDayUp;
        TextView tvYearUp;
        private int showType = 3;

        void setShowType(int showType) {
            this.showType = showType;
        }

        AllFundsViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvDayUp = (TextView) findViewById(R.id.tv_day_up);
            tvYearUp = (TextView) findViewById(R.id.tv_year_up);
            FontManager.get().setCustomFont(tvDayUp, tvYearUp);
        }

        @Override
        public void onBindData(InnerDataWrapper itemData, int position) {
            FundAllItem.Bean data = itemData.getAllFund();
            if (data == null) {
                return;
            }
            String format = StringUtil.getString(R.string.fund_all_item_name,
                    data.getShort_name(), data.getFund_code());
            tvName.setText(Html.fromHtml(format));
            if ((data.getStyle_level_one() == 4 || data.getStyle_level_one() == 5)) {
                if (type == 4 || type == 5) {
                    tvDayUp.setText(DecimalUtil.format4(data.getNet_value()));
                    tvYearUp.setText(StringUtil.formatPercent(data.getAccumulative_value(), DecimalUtil.dfMoney3, true));
                    tvYearUp.setTextColor(FundUtil.getFundColor(data.getAccumulative_value()));
                } else {
                    tvDayUp.setText("--");
                    tvYearUp.setText("--");
                    tvYearUp.setTextColor(ContextCompat.getColor(tvYearUp.getContext(), R.color.color_black2));
                }
            } else {
                tvDayUp.setText(DecimalUtil.format4(data.getNet_value()));
                double ratio = getRatio(showType, data.getRatiocurrentyear()
                        , data.getRatio1day(), data.getRatio1month(), data.getRatio3month(), data.getRatio6month()
                        , data.getRatio1year(), data.getRatio2year(), data.getRatio3year(), data.getRatioall());
                tvYearUp.setText(StringUtil.formatPercent(ratio, true));
                tvYearUp.setTextColor(FundUtil.getFundColor(ratio));
            }
        }
    }

    class AllFundsAdapter extends BaseRecyclerViewAdapter<InnerDataWrapper> {
        private int showType = 3;

        AllFundsAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType(int position, InnerDataWrapper itemData) {
            // A wrapper with allFund set uses view type 1. Any other wrapper, including a hot
            // fund, uses view type 2.
            if (itemData.getAllFund() != null) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            if (viewType == 1) {
                return new AllFundsViewHolder(itemView, viewType);
            } else {
                return new HotFundsViewHolder(itemView, viewType);
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
            // The shared showType is pushed into the holder before the base bind so that
            // onBindData reads the current period.
            if (holder instanceof AllFundsViewHolder) {
                ((AllFundsViewHolder) holder).setShowType(showType);
            } else if (holder instanceof HotFundsViewHolder) {
                ((HotFundsViewHolder) holder).setShowType(showType);
            }
            super.onBindViewHolder(holder, position);
        }

        void setShowType(int showType) {
            // Redraws every row only when the period changes, because each visible row shows the
            // old ratio.
            if (this.showType != showType) {
                this.showType = showType;
                notifyDataSetChanged();
            }
        }

        int getShowType() {
            return showType;
        }

        @Override
        protected int getLayoutResId(int viewType) {
            // Both view types inflate the same row layout, so both holders find tv_name, tv_day_up
            // and tv_year_up.
            return R.layout.layout_fund_all_item;
        }
    }

}
