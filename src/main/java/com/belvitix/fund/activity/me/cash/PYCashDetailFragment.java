/*
 * Shows the user's cash movements as a paged list with pull-to-refresh, load-more and a sticky
 * date title. The page field is shared by every load path: a refresh resets it to 1, load-more
 * raises it, and a failed later page lowers it back. Each response either replaces the list (page
 * 1) or appends to it. The adapter reads that same list and groups rows by the date part of each
 * item's time, showing a header above the first row of each group. Loads are started by a delayed
 * automatic refresh after the views are built and by the login callback.
 */
package com.belvitix.fund.activity.me.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.CashDetail;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.TitleRecyclerViewHelper;
import com.belvitix.fund.widget.recycleview.DividerItemDecoration;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class PYCashDetailFragment extends BaseFragment {
    /**
     * Page number for the next request, starting at 1; every request asks for 10 rows.
     */
    private int page = 1;
    private RecycleListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so changes made here appear once
     * notifyDataSetChanged is called.
     */
    private ArrayList<CashDetail> details;

    private TitleRecyclerViewHelper helper;

    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.lrv_list)
    LoadMoreRecycleView listView;
    @BindView(R.id.tv_day)
    TextView tvTitle;


    public static PYCashDetailFragment newInstance() {
        return new PYCashDetailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because helper is only created in initViews.
        if(helper != null) helper.destroy();
    }

    @Override
    protected String getPageName() {
        return "资金明细";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_detail;
    }

    @Override
    protected void initViews() {
        details = new ArrayList<>();
        mAdapter = new RecycleListAdapter(getLifecycleActivity(), listView, details);
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(),
                LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(mAdapter);
        // 分割线
        listView.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), 1));
        listView.setLoadMoreListener(new LoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; a failed request lowers it back.
                page++;
                loadGSList();
            }
        });
        // 初始化粘性Title
        helper = new TitleRecyclerViewHelper();
        // The helper reports positions through titleListener, which writes that row's date into
        // tvTitle.
        helper.bind(listView, tvTitle, titleListener);
        // 下拉刷新的样式
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Pull-to-refresh can start only when listView is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh always restarts from the first page, so its response replaces the list
                // instead of appending.
                page = 1;
                loadGSList();
            }
        });
        // autoRefresh goes through onRefreshBegin, so this first load also resets page to 1.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    protected void loadNetData() {
        // 不手动请求，交给自动登录回调吧
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        super.onLoginSuccess(userInfo);
        // Loads with the current page value, which is 1 unless load-more has raised it.
        loadGSList();
    }

    private TitleRecyclerViewHelper.ListTitleListener titleListener = new TitleRecyclerViewHelper.ListTitleListener() {
        @Override
        public void titleChange(int position) {
            // Guarded because mAdapter is created in initViews.
            if(mAdapter != null) tvTitle.setText(mAdapter.getTitle(position));
        }
    };

    private void loadGSList() {
        // Requests the current page with 10 rows. The size of the returned list decides whether
        // load-more stays enabled.
        addRequest(RequestManager.get().getCashDetail(page, 10,
                new OnHttpResultHandler<ArrayList<CashDetail>>() {
                    @Override
                    public void onSuccess(ArrayList<CashDetail> result) {
                        // Drops a response that arrives after the fragment is detached, so no
                        // detached view is touched.
                        if(isFragmentDetach()) return;
                        onLoadListComplete(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Undoes the increment made in loadMore, so the next load-more retries the
                        // same page; page 1 is never lowered. This happens before the detach
                        // check, so page stays consistent either way.
                        if(page > 1) page--;
                        if(isFragmentDetach()) return;
                        onHttpError(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Ends the loading dialog and the pull-to-refresh header for this request.
                        dismissLoadingDlg();
                        mPtrFrame.refreshComplete();
                        // Attaches the empty view once, after the first request finishes, so the
                        // placeholder is not shown before any data has arrived.
                        if(listView.getEmptyView() == null) {
                            View emptyView = rootView.findViewById(android.R.id.empty);
                            listView.setEmptyView(emptyView);
                        }
                    }
                }));

    }

    private void onLoadListComplete(ArrayList<CashDetail> list) {
        // Page 1 replaces all rows and the sticky title; later pages append.
        if (page == 1) {
            details.clear();
            tvTitle.setText(null);
        }
        // A null list adds nothing and leaves load-more as it was, but on page 1 the rows have
        // already been cleared above.
        if (list != null) {
            details.addAll(list);
            // A full page keeps load-more on. For example, 10 rows on page 2 allow page 3, while 4
            // rows end paging.
            listView.setLoadMoreEnable(list.size() >= 10);

            // On page 1 the sticky title shows the first row's date, or is hidden when there are
            // no rows.
            if(page == 1) {
                if(details.size() > 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(mAdapter.getTitle(0));
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        }
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each CashDetail to a row showing the type name, remark, balance, signed amount and an
     * optional date header. It reads the fragment's list directly, not a copy.
     */
    private static class RecycleListAdapter extends LoadMoreAdapter implements TitleRecyclerViewHelper.AdapterListener {
        private final LayoutInflater mLayoutInflater;
        private final ArrayList<CashDetail> details;
        private int colorIn;
        private int colorOut;
        private int colorFailed;

        RecycleListAdapter(Context context, LoadMoreRecycleView loadView, ArrayList<CashDetail> list) {
            super(loadView);
            this.mLayoutInflater = LayoutInflater.from(context);
            this.details = list;
            // Reads the colours once here rather than on every bind.
            colorIn = context.getResources().getColor(R.color.color_money_in);
            colorOut = context.getResources().getColor(R.color.color_money_out);
            colorFailed = context.getResources().getColor(R.color.color_black2);
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R
                    .layout.layout_cash_detail_item, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder defaultHolder, int position) {
            ListViewHolder holder = (ListViewHolder) defaultHolder;
            CashDetail detail = details.get(position);
            // 标题-明细
            holder.tvTitle.setText(detail.getTypeName());
            // 内容
            holder.tvSubName.setText(detail.getRemark());
            // 余额
            if(detail.isShowBalance()
                    && detail.getAccountBalance() >= 0) {
                holder.tvDate.setText(mLayoutInflater.getContext().getString(R.string.yue, DecimalUtil.format(detail.getAccountBalance())));
            } else {
                // Used when the item hides its balance or the balance is below zero.
                holder.tvDate.setText(mLayoutInflater.getContext().getString(R.string.yue_empty));
            }
            // 发生金额
            Context context = mLayoutInflater.getContext();
            // Income and outgoing amounts use different colours and format strings. The failed
            // check below runs afterwards, so its grey overrides either colour.
            if(detail.isMoneyIncome()) {
                holder.tvAmount.setTextColor(colorIn);
                holder.tvAmount.setText(context.getString(R.string.money_in, DecimalUtil.format(detail.getAmount())));
            } else {
                holder.tvAmount.setTextColor(colorOut);
                holder.tvAmount.setText(context.getString(R.string.money_out, DecimalUtil.format(detail.getAmount())));
            }
            // 如果是失败的就标灰
            if (StringUtil.noEmpty(detail.getRemark()) && detail.getRemark().contains("失败")) {
                holder.tvAmount.setTextColor(colorFailed);
            }
            // item title
            if (isItemShowTitle(position)) {
                // The header is shown only on a row whose date differs from the date of the row
                // above.
                String titleDate = getTitle(position);
                holder.tvDay.setVisibility(View.VISIBLE);
                holder.tvDay.setText(titleDate);
            } else {
                holder.tvDay.setVisibility(View.GONE);
            }

            // 显示带箭头的
            ViewUtil.setViewsVisible(detail.isBallanceToTill() ? View.VISIBLE : View.INVISIBLE, holder.ivArrow);

            // The listener is replaced on each bind because holders are recycled. Only rows whose
            // isBallanceToTill is true open the trade detail page with the item's id, matching the
            // arrow shown above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(detail != null && detail.isBallanceToTill()) {
                        ActivityLauncher.startToTradeDetailFragment(v.getContext(), detail.getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        class ListViewHolder extends DefaultHolder {
            TextView tvTitle;
            TextView tvAmount;
            TextView tvDate;
            TextView tvSubName;
            TextView tvDay;
            ImageView ivArrow;

            ListViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvAmount = itemView.findViewById(R.id.tv_amount);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvSubName = itemView.findViewById(R.id.tv_sub_name);
                tvDay = itemView.findViewById(R.id.tv_day);
                ivArrow = itemView.findViewById(R.id.iv_arrow);

                // Applies the custom font to the amount once per holder.
                FontManager.get().setCustomFont(tvAmount);
            }
        }

        @Override
        public int getAdapterItemCount() {
            return details.size();
        }

        /**
         * Position 0 always starts a group. Any other row shows a header when its date text
         * differs from the previous row's: for example, times "A 1", "A 2", "B 1" give headers on
         * rows 0 and 2.
         */
        @Override
        public boolean isItemShowTitle(int position) {
            String preTime = getTitle(position);
            if (position == 0) {
                return true;
            }
            String thisTime = getTitle(position - 1);
            return !preTime.equals(thisTime);
        }

        /**
         * Returns the text before the first space of the item's time, or null for a position past
         * the end. A time containing no space is returned whole.
         */
        String getTitle(int position) {
            if (position < details.size())
                return details.get(position).getTime().split(" ")[0];
            return null;
        }
    }
}
