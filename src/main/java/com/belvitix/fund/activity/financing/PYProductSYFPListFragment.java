/*
 * Shows a pull-to-refresh list of payment rows (date, principal, interest) for the product id
 * given in the arguments. initViews looks up the list itself, builds the adapter over a shared
 * list and starts an automatic refresh 100 ms later. On each refresh the "transfer_product" flag
 * chooses a loader: the transfer loader converts its rows with formatTransferList, and the normal
 * loader derives a list type from the "state" argument. Both loaders end in onLoadList. onDestroy
 * empties the shared list through the adapter.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.ProductSYFPB;
import com.belvitix.fund.model.ProductZRZQSYFPB;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class PYProductSYFPListFragment extends BaseFragment {

    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * This field is not bound by annotation: initViews looks it up in rootView, so it stays null
     * when there are no arguments.
     */
    private LoadMoreRecycleView listView;
    private ArrayList<ProductSYFPB> syfpList;
    private ListAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_syfp_list;
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initViews() {
        // Without arguments no adapter, list view or refresh handler is created, and no request is
        // ever sent.
        if (getArguments() != null){
            listView = (LoadMoreRecycleView) rootView.findViewById(R.id.lrv_list);
            final String id = getArguments().getString("id");
            final boolean isTransfer = getArguments().getBoolean("transfer_product");
            syfpList = new ArrayList<>();
            mAdapter = new ListAdapter(getLifecycleActivity(), listView, syfpList);
            listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
            listView.setAdapter(mAdapter);
            listView.setLoadMoreEnable(false);
            mPtrFrame.setLastUpdateTimeRelateObject(this);
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull starts a refresh only when listView cannot scroll further up.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (isTransfer){
                        loadTransferList(id);
                    } else {
                        // "state" is read again on every refresh. A missing key reads as 0, which
                        // selects list type 2.
                        int i = getArguments().getInt("state");
                        loadNormalList(id, i);
                    }
                }
            });
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 100);
        }
    }

    private void loadNormalList(String id, int i) {
        // states 8 and 9 request list type 1, every other state type 2
        int type = 2;
        if (i == 9 || i == 8) {
            type = 1;
        }
        // The derived type goes first and the product id second. The three callbacks work like the
        // transfer loader's, except that here the rows arrive already as ProductSYFPB.
        addRequest(RequestManager.get().getDHTProductSYFPList(type, id, new OnHttpResultHandler<ArrayList<ProductSYFPB>>() {
            @Override
            public void onSuccess(ArrayList<ProductSYFPB> list) {
                if (!isFragmentDetach()){
                    onLoadList(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isFragmentDetach()) {
                    onHttpError(code, msg);
                }
            }

            // This runs without a detach check and always stops the refresh indicator. After the
            // first finished request it also attaches the android.R.id.empty view, so the
            // placeholder does not appear before any load has completed.
            @Override
            public void onFinish() {
                mPtrFrame.refreshComplete();
                if (listView.getEmptyView() == null){
                    View view = rootView.findViewById(android.R.id.empty);
                    listView.setEmptyView(view);
                }
            }
        }));
    }

    private void loadTransferList(String id) {
        addRequest(RequestManager.get().getZRZQProductSYFPList(id, new OnHttpResultHandler<ArrayList<ProductZRZQSYFPB>>() {
            @Override
            public void onSuccess(ArrayList<ProductZRZQSYFPB> list) {
                if (!isFragmentDetach()){
                    // Transfer rows are converted before they reach onLoadList; a null response
                    // converts to null, and onLoadList ignores it.
                    onLoadList(formatTransferList(list));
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
                mPtrFrame.refreshComplete();
                if (listView.getEmptyView() == null){
                    View view = rootView.findViewById(android.R.id.empty);
                    listView.setEmptyView(view);
                }
            }
        }));
    }

    /**
     * Keeps the input order and maps PLAN_PAYBACK_DATE to PROFIT_DATE, PAYBACK_CAPTAIL to
     * PRINCIPAL and PAYBACK_INTEREST to INTEREST; for example, two payback rows become two
     * ProductSYFPB rows.
     */
    private ArrayList<ProductSYFPB> formatTransferList(ArrayList<ProductZRZQSYFPB> transferList){
        if (transferList != null){
            ArrayList<ProductSYFPB> formatList = new ArrayList<>();
            for (ProductZRZQSYFPB syfpb : transferList){
                ProductSYFPB productSYFPB = new ProductSYFPB();
                productSYFPB.setPROFIT_DATE(syfpb.getPLAN_PAYBACK_DATE());
                productSYFPB.setPRINCIPAL(syfpb.getPAYBACK_CAPTAIL());
                productSYFPB.setINTEREST(syfpb.getPAYBACK_INTEREST());
                formatList.add(productSYFPB);
            }
            return formatList;
        }
        return null;
    }

    /**
     * A null list keeps the current rows, while an empty list clears them. The contents are
     * replaced in place because the adapter holds this same instance.
     */
    private void onLoadList(ArrayList<ProductSYFPB> list) {
        if (list != null) {
            syfpList.clear();
            syfpList.addAll(list);
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAdapter != null) {
            // clearList empties the list that the adapter and syfpList share. It does not notify
            // the adapter.
            mAdapter.clearList();
        }
    }

    private class ListAdapter extends LoadMoreAdapter{
        private final LayoutInflater mLayoutInflater;
        private ArrayList<ProductSYFPB> investList;
        private int colorGray;

        ListAdapter(Context context, LoadMoreRecycleView recycleView, ArrayList<ProductSYFPB> investList){
            super(recycleView);
            mLayoutInflater = LayoutInflater.from(context);
            this.investList = investList;
            colorGray = context.getResources().getColor(R.color.color_list_gray);
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            // This reuses the investment-row layout; here its name, money and time views show the
            // date, principal and interest.
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_product_invest_item, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, final int position) {
            ListViewHolder h = (ListViewHolder) holder;
            ProductSYFPB productSYFPB = investList.get(position);
            h.tvName.setText(productSYFPB.getPROFIT_DATE());
            // Principal is shown with String.valueOf, while interest on the next line goes through
            // DecimalUtil.format.
            h.tvMoney.setText(String.valueOf(productSYFPB.getPRINCIPAL()));
            h.tvTime.setText(DecimalUtil.format(productSYFPB.getINTEREST()));

            // Even positions are white and odd positions gray, which gives striped rows.
            if (position % 2 == 0) {
                h.itemView.setBackgroundColor(Color.WHITE);
            } else {
                h.itemView.setBackgroundColor(colorGray);
            }
        }

        @Override
        public int getAdapterItemCount() {
            if (null != investList) {
                return investList.size();
            } else {
                return 0;
            }
        }

        /**
         * The null check lets this run even though the constructor was given a null list.
         */
        public void clearList(){
            if (investList != null){
                investList.clear();
            }
        }

        /**
         * This holder binds only the three text views; the tag view from the shared layout is
         * never looked up here.
         */
        class ListViewHolder extends DefaultHolder {
            TextView tvName;
            TextView tvMoney;
            TextView tvTime;

            ListViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "计划收益分配表";
    }
}
