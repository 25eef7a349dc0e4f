/*
 * Shows the trade applications of one fund and deposit account as a scrolling list. onGetArguments
 * reads the fund name, code and account into fields, and initViews then builds the title, the
 * adapter and the empty view. After a short delay, loadData sends the request. One shared handler
 * receives the result, appends the rows to the list the adapter also holds and refreshes the
 * adapter, and it ignores every callback once the fragment is detached. For each row, the adapter
 * chooses the status text from the apply status, an estimated date and the name of the business
 * type.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.define.constant.BusinessCodeConstant;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.FundDateUtil;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 交易记录
 */

public class PYFundTradeRecordFragment extends BaseFundFragment {

    @BindView(android.R.id.empty)
    TextView empty;
    @BindView(R.id.list_view)
    LoadMoreRecycleView listView;

    /**
     * The same list instance is handed to ListAdapter, so adding to it here changes what the
     * adapter shows. It is only created in initViews.
     */
    private ArrayList<FundTradeItem> tradeList;
    private ListAdapter mAdapter;

    private String fundName;
    private String fundCode;
    private String depositAcct;

    /**
     * One handler serves the request, and each callback checks for detachment first because the
     * response can arrive after the fragment's views are gone. onFinish replaces the loading text
     * set in loadData with the empty-list text.
     */
    private OnHttpResultHandler<ArrayList<FundTradeItem>> httpHandler = new OnHttpResultHandler<ArrayList<FundTradeItem>>() {
        @Override
        public void onSuccess(ArrayList<FundTradeItem> data) {
            if (!isFragmentDetach()) {
                onLoadData(data);
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (!isFragmentDetach()) {
                onHttpError(code, msg);
            }
        }

        @Override
        public void onFinish() {
            if (!isFragmentDetach()) {
                empty.setText(R.string.list_view_empty);
            }
        }
    };

    /**
     * These keys must match the ones read in onGetArguments: fund_name feeds the title, and
     * fund_code plus deposit_acct feed the request.
     */
    public static PYFundTradeRecordFragment newInstance(String name, String fundCode, String depositAcct) {
        Bundle bundle = new Bundle();
        bundle.putString("fund_name", name);
        bundle.putString("fund_code", fundCode);
        bundle.putString("deposit_acct", depositAcct);
        PYFundTradeRecordFragment fragment = new PYFundTradeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PYFundTradeRecordFragment newInstance(Bundle bundle) {
        PYFundTradeRecordFragment fragment = new PYFundTradeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the same arguments as the three-argument newInstance, for callers that pass the
     * Bundle to newInstance(Bundle) later.
     */
    public static Bundle createBundle(String name, String fundCode, String depositAcct) {
        Bundle bundle = new Bundle();
        bundle.putString("fund_name", name);
        bundle.putString("fund_code", fundCode);
        bundle.putString("deposit_acct", depositAcct);
        return bundle;
    }

    /**
     * A missing key leaves its field null, and that null is passed on unchanged to the title
     * format and to the request.
     */
    @Override
    protected void onGetArguments(Bundle arguments) {
        this.fundName = arguments.getString("fund_name");
        this.fundCode = arguments.getString("fund_code");
        this.depositAcct = arguments.getString("deposit_acct");
    }

    @Override
    protected void onNoArguments() {
        // Without arguments there is no fund to query, so the page goes back instead of building a
        // list.
        back();
    }

    @Override
    protected void initViews() {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        // The title resource is formatted with the fund name and then parsed as HTML, so any
        // markup in the resource or in the name is rendered.
        tvTitle.setText(Html.fromHtml(getString(R.string.fund_trade_record_title, fundName)));
        tradeList = new ArrayList<>();
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        mAdapter = new ListAdapter(getLifecycleActivity(), tradeList, new ListAdapter.OnListItemClickListener() {
            @Override
            public void onItemClicked(int position) {

            }
        });
        listView.setAdapter(mAdapter);
        listView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));
        // Paging is switched off, since the list is filled by the single request that the delayed
        // runnable below starts.
        listView.setLoadMoreEnable(false);
        listView.setEmptyView(empty);
        // The first load is posted on the root view to run 300 ms after setup, on the main thread,
        // rather than inside initViews itself.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
    }

    private void loadData() {
        // The loading text is shown before the request starts; the result then arrives through
        // httpHandler, whose onFinish resets this text.
        empty.setText(R.string.list_view_loading);
        addRequest(RequestManager.get().getFundTradeApply(fundCode, depositAcct, httpHandler));
    }

    /**
     * Null or empty results change nothing. Non-empty results are appended after any rows already
     * present, and the whole adapter is then refreshed.
     */
    private void onLoadData(ArrayList<FundTradeItem> data) {
        if (data != null && data.size() > 0) {
            this.tradeList.addAll(data);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        back();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_trade_record;
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected String getPageName() {
        return "交易记录页面";
    }

    /**
     * Binds FundTradeItem entries to rows. The list it reads is the fragment's own instance, so
     * changes to tradeList show up after notifyDataSetChanged.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
        private final LayoutInflater mLayoutInflater;
        private ArrayList<FundTradeItem> items;
        private OnListItemClickListener listener;
        private int colorWarn;
        private int colorBlack;

        ListAdapter(Context context, ArrayList<FundTradeItem> items, OnListItemClickListener listener) {
            this.mLayoutInflater = LayoutInflater.from(context);
            this.items = items;
            this.listener = listener;
            // Both colours are resolved once here instead of on every bind. The warn colour marks
            // rows that show an estimated date, and black is the default.
            colorWarn = ContextCompat.getColor(context, R.color.common_warn);
            colorBlack = ContextCompat.getColor(context, R.color.color_black3);
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_fund_trade_record_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ListViewHolder holder, int position) {
            final Context context = mLayoutInflater.getContext();
            final FundTradeItem item = items.get(holder.getAdapterPosition());
            String typeName = BusinessCodeConstant.getBusinessText(context, item.getBUSINESS_CODE());
            // For business code 43, the item's own business name replaces the text looked up from
            // the code, and that name is also what the type comparisons below check.
            if ("43".equals(item.getBUSINESS_CODE())) {
                typeName = item.getBUSINESS_NAME();
            }
            holder.tvType.setText(typeName);
            holder.tvDate.setText(String.format("%s %s", item.getAPPLY_DATE(), item.getAPPLY_TIME()));
            holder.tvAmount.setText(item.getCONFIRM_DATA());
            // The colour is reset on every bind because a recycled holder may still carry the warn
            // colour from an earlier row.
            holder.tvState.setTextColor(colorBlack);

            String applyStatus = item.getAPPLY_STATUS();
            String estimateDate = FundDateUtil.formatDate(item.getESTIMATE_DATE());
            // Statuses 05 and 08 always show the plain status text, even when an estimated date
            // exists. After them, any row whose estimated date formats to an empty string does the
            // same.
            if("05".equals(applyStatus)){
                holder.tvState.setText(FundConstant.getStatusText(context, applyStatus));
            }else if("08".equals(applyStatus)){
                holder.tvState.setText(FundConstant.getStatusText(context, applyStatus));
            } else if (TextUtils.isEmpty(estimateDate)) {
                holder.tvState.setText(FundConstant.getStatusText(context, applyStatus));
            } else if (context.getString(R.string.fund_business_code_22).equals(typeName)
                       || context.getString(R.string.fund_business_code_39).equals(typeName)
                       || context.getString(R.string.fund_business_code_99).equals(typeName)) {
                // The type name is compared with the resource strings for codes 22, 39 and 99, so
                // this branch relies on the looked-up text matching those strings exactly. Such
                // rows show the expected confirm date in the warn colour.
                holder.tvState.setTextColor(colorWarn);
                holder.tvState.setText(Html.fromHtml(context.getString(R.string.expect_confirm_share, estimateDate)));
            } else if (context.getString(R.string.fund_business_code_24).equals(typeName)
                       || context.getString(R.string.fund_business_code_100).equals(typeName)) {
                holder.tvState.setTextColor(colorWarn);
                // For codes 24 and 100, a confirmed status picks the expected-confirm wording and
                // any other status the in-process wording. Both embed the estimated date; a status
                // of 05 or 08 never reaches this branch.
                if (FundConstant.isStatusConfirm(applyStatus)) {
                    holder.tvState.setText(
                            Html.fromHtml(context.getString(R.string.expect_redeem_confirm, estimateDate)));
                } else {
                    holder.tvState.setText(
                            Html.fromHtml(context.getString(R.string.expect_redeem_process, estimateDate)));
                }
            } else {
                // Any other type that has an estimated date falls back to the plain status text in
                // black.
                holder.tvState.setText(FundConstant.getStatusText(context, applyStatus));
            }

            if (listener != null) {
                // A fresh listener is set on every bind. It reads the adapter position at click
                // time, so it reports the row's current position rather than the one it was bound
                // at.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(holder.getAdapterPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        interface OnListItemClickListener {
            void onItemClicked(int position);
        }

        class ListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_type)
            TextView tvType;
            @BindView(R.id.tv_amount)
            TextView tvAmount;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_state)
            TextView tvState;

            ListViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the four fields through the matching ViewBinding class,
                // so the font can be applied only after this line; it is applied once per holder,
                // not on every bind.
                ButterKnife.bind(this, itemView);
                FontManager.get().setCustomFont(tvAmount);
            }
        }
    }
}
