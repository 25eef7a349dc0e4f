/*
 * Shows a pull-to-refresh list of investment records for the product whose id comes from the
 * fragment arguments. initViews builds the adapter around one shared list, installs a refresh
 * handler and starts an automatic refresh 100 ms later. Each refresh sends one of two requests,
 * chosen by the "transfer" flag. Both response handlers end in onLoadList, which replaces the
 * shared list's contents and notifies the adapter; transfer results are first mapped into
 * ProductInvestItem by formatList.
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
import com.belvitix.fund.model.ProductInvestItem;
import com.belvitix.fund.model.ProductZRZQInvestItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class PYProductInvestListFragment extends BaseFragment {

    /**
     * PYProductInvestListFragment_ViewBinding assigns this field and listView from the views with
     * these ids, and its unbind sets both back to null.
     */
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.lrv_list)
    LoadMoreRecycleView listView;
    /**
     * The adapter holds this same list instance, so onLoadList changes it in place rather than
     * handing the adapter a new list.
     */
    private ArrayList<ProductInvestItem> investList;
    private ListAdapter mAdapter;

    /**
     * Handles the plain product request. Success and error are ignored once isFragmentDetach
     * reports true, so a late response does not update a fragment that has left its host.
     */
    private OnHttpResultHandler<ArrayList<ProductInvestItem>> investListener = new OnHttpResultHandler<ArrayList<ProductInvestItem>>() {
        @Override
        public void onSuccess(ArrayList<ProductInvestItem> list) {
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

        @Override
        public void onFinish() {
            // onFinish has no detach check: it always stops the refresh indicator. After the first
            // finished request it also takes the android.R.id.empty view from rootView and gives
            // it to the list, so the empty placeholder is not attached before any load has
            // completed.
            mPtrFrame.refreshComplete();
            if (listView.getEmptyView() == null){
                View view = rootView.findViewById(android.R.id.empty);
                listView.setEmptyView(view);
            }
        }
    };

    /**
     * Same flow as investListener, but the transfer rows are converted by formatList before they
     * reach onLoadList.
     */
    private OnHttpResultHandler<ArrayList<ProductZRZQInvestItem>> transferListener = new OnHttpResultHandler<ArrayList<ProductZRZQInvestItem>>() {
        @Override
        public void onSuccess(ArrayList<ProductZRZQInvestItem> list) {
            if (!isFragmentDetach()){
                onLoadList(formatList(list));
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
    };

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
        return R.layout.fragment_product_invest_list;
    }

    /**
     * Left empty because data is fetched only through the refresh handler set up in initViews.
     */
    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initViews() {
        // Without arguments nothing is set up: mAdapter and investList stay null, no refresh
        // handler is installed and no request is ever sent.
        if (getArguments() != null){
            // A missing "transfer" key reads as false, so the plain product request is used.
            final boolean transfer = getArguments().getBoolean("transfer");
            final String id = getArguments().getString("id");
            investList = new ArrayList<>();
            mAdapter = new ListAdapter(getLifecycleActivity(), listView, investList);
            listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
            listView.setAdapter(mAdapter);
            // Paging is turned off because each response replaces the whole list.
            listView.setLoadMoreEnable(false);
            mPtrFrame.setLastUpdateTimeRelateObject(this);
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull starts a refresh only when listView cannot scroll further up, so
                    // pulling mid-list scrolls the list instead.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Every pull re-sends the request with the id and flag captured when the view
                    // was set up.
                    loadList(transfer, id);
                }
            });
            // The first load is posted to run 100 ms later rather than started directly.
            // autoRefresh shows the header and goes through onRefreshBegin, so the first load
            // takes the same path as a manual pull.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 100);
        }
    }

    /**
     * The request object is passed to addRequest, and its result arrives in one of the two
     * listener fields.
     */
    private void loadList(boolean transfer, String id) {
        if (transfer) {
            addRequest(RequestManager.get().getZRZQInvestList(id, transferListener));
        }else {
            addRequest(RequestManager.get().getProductInvestList(id, investListener));
        }
    }

    /**
     * A null list leaves the current rows on screen, while an empty list clears them. The mAdapter
     * check covers the case where initViews skipped setup.
     */
    private void onLoadList(ArrayList<ProductInvestItem> list) {
        if (list != null) {
            investList.clear();
            investList.addAll(list);
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the input order and maps INVEST_DATE to INVEST_TIME and INVEST_USER to NAME; for
     * example, three transfer rows become three ProductInvestItem rows. Only those three fields
     * are set, and a null input returns null.
     */
    private static ArrayList<ProductInvestItem> formatList(ArrayList<ProductZRZQInvestItem> list){
        if (list == null){
            return null;
        }
        ArrayList<ProductInvestItem> formatList = new ArrayList<>();
        for (ProductZRZQInvestItem item : list){
            ProductInvestItem investItem = new ProductInvestItem();
            investItem.setINVEST_AMOUNT(item.getINVEST_AMOUNT());
            investItem.setINVEST_TIME(item.getINVEST_DATE());
            investItem.setNAME(item.getINVEST_USER());
            formatList.add(investItem);
        }
        return formatList;
    }

    private class ListAdapter extends LoadMoreAdapter{
        private final LayoutInflater mLayoutInflater;
        /**
         * This is the same instance as the fragment's investList, so rows added there show up here
         * after notifyDataSetChanged.
         */
        private ArrayList<ProductInvestItem> investList;
        private int colorGray;

        ListAdapter(Context context, LoadMoreRecycleView recycleView, ArrayList<ProductInvestItem> investList){
            super(recycleView);
            mLayoutInflater = LayoutInflater.from(context);
            this.investList = investList;
            colorGray = context.getResources().getColor(R.color.color_list_gray);
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_product_invest_item, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, final int position) {
            ListViewHolder h = (ListViewHolder) holder;
            // position indexes straight into the shared list, so the list must not change between
            // notifyDataSetChanged and binding.
            ProductInvestItem investItem = investList.get(position);
            h.tvName.setText(investItem.getNAME());
            h.tvMoney.setText(DecimalUtil.qianweifuInt(investItem.getINVEST_AMOUNT()));
            // Each space becomes a line break, so a value such as "day time" shows the two parts
            // on separate lines.
            h.tvTime.setText(investItem.getINVEST_TIME().replace(" ", "\n"));

            // Both branches set the visibility and the click listener, so a recycled row never
            // keeps the tag or listener from the item it showed before.
            if (investItem.isAutoInvest()) {
                h.tvAutoTag.setVisibility(View.VISIBLE);
                h.tvAutoTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click does nothing else except report itself to the analytics
                        // helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else {
                // INVISIBLE, unlike GONE, keeps the tag's space in the row layout.
                h.tvAutoTag.setVisibility(View.INVISIBLE);
                h.tvAutoTag.setOnClickListener(null);
            }

            // This produces striped rows: position 0 is white, 1 is gray, 2 is white, and so on.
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

        class ListViewHolder extends DefaultHolder{
            TextView tvName;
            TextView tvMoney;
            TextView tvTime;
            TextView tvAutoTag;

            ListViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvAutoTag = (TextView) itemView.findViewById(R.id.tv_auto_tag);
            }

        }
    }

    @Override
    protected String getPageName() {
        return "投资记录";
    }
}
