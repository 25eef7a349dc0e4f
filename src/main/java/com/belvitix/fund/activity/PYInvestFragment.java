/*
 * Shows a paged list of products for one listing type and one coupons type, both read from the
 * fragment arguments on attach. initViews builds the adapter over the products list and wires
 * load-more and pull-to-refresh, then starts a refresh shortly after. Every fetch goes through
 * loadKBList with the current page, and requestHandler passes results to onLoadListComplete, which
 * clears the list only for page 1 and appends otherwise. Row taps go to the host activity's
 * listener. Invest taps open a web page, and a successful return from it reloads from page 1.
 */
package com.belvitix.fund.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.adapter.ProductListAdapter;
import com.belvitix.fund.model.ProductDHT;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.recycleview.SpaceItemDecoration;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class PYInvestFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    @BindView(R.id.lrv_list)
    LoadMoreRecycleView listView;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Created in initViews and handed to the adapter; results are cleared or appended here, and
     * then notifyDataSetChanged is called.
     */
    private ArrayList<ProductDHT> products;
    private ProductListAdapter mAdapter;

    /**
     * One-based page index. A refresh, login or successful invest return resets it,
     * and loadMore increments it before requesting.
     */
    private int page = 1;
    /**
     * Read from the "type" argument in onAttach. 0 selects getKBProductList and the ZL_ZX invest
     * URL; any other value selects the PS request and the ZL_PS URL.
     */
    private int type = 0;

    /**
     * Read from the "couponsType" argument. It picks the title in initViews and the invest URL,
     * and it is sent with every list request.
     */
    private int couponsType = 0;

    /**
     * Set in onAttach only when the host activity implements the interface and cleared in
     * onDetach, so every caller checks it for null.
     */
    private PYInvestFragmentListener listener;
    private ProductListAdapter.OnListItemClickListener itemClickListener = new ProductListAdapter.OnListItemClickListener() {
        @Override
        public void onItemClicked(int position) {
            // position indexes products directly, so the adapter's rows must line up with this
            // list.
            if (listener != null) listener.showItemDetail(type, couponsType, products.get(position));
        }

        @Override
        public void onInvestClicked(ProductDHT product) {
            // url stays null for any couponsType other than 2, 3 or 4, and the emptiness check
            // below then skips the launch.
            String url = null;
            switch (couponsType){
                case 2:
                    // Each case puts the product ID into a format string from HttpUrlUtil.
                    url = String.format(HttpUrlUtil.URL_H5_INVEST_TY(), product.getPRODUCT_ID());
                    break;
                case 3:
                    url = String.format(HttpUrlUtil.URL_H5_INVEST_ZT(), product.getPRODUCT_ID());
                    break;
                case 4:
                    // For couponsType 4 only, type chooses between two URLs: 0 uses ZL_ZX and
                    // anything else uses ZL_PS.
                    if(type == 0) {
                        url = String.format(HttpUrlUtil.URL_H5_INVEST_ZL_ZX(), product.getPRODUCT_ID());
                    } else {
                        url = String.format(HttpUrlUtil.URL_H5_INVEST_ZL_PS(), product.getPRODUCT_ID());
                    }
                    break;
            }
            // Request code 99 is matched in onActivityResult to reload the list after the invest
            // page returns OK.
            if (!TextUtils.isEmpty(url)) PYWebViewLauncher.getRouter(PYInvestFragment.this).setUrl(url).setRequestCode(99).start();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same detail callback as the adapter's row tap; an analytics click event is also
        // recorded.
        if (listener != null) listener.showItemDetail(type, couponsType, products.get(position));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getLifecycleActivity() instanceof PYInvestFragmentListener) listener = (PYInvestFragmentListener) getLifecycleActivity();
        // Missing arguments leave type and couponsType at 0, and a missing key inside present
        // arguments also reads as 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            couponsType = getArguments().getInt("couponsType");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that detail callbacks arriving after detach are dropped.
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invest_list;
    }

    @Override
    protected String getPageName() {
        return "投资列表";
    }

    @Override
    protected void initViews() {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        // For any couponsType outside 2 to 4, the title keeps the text from the layout.
        switch (couponsType) {
            case 2:
                tvTitle.setText(R.string.tzty);
                break;
            case 3:
                tvTitle.setText(R.string.text_tqbj);
                break;
            case 4:
                tvTitle.setText(R.string.text_zlbj);
                break;
        }
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);

        products = new ArrayList<>();
        mAdapter = new ProductListAdapter(getLifecycleActivity(), listView, products, type, itemClickListener);
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        listView.setAdapter(mAdapter);
        // Row spacing comes from the list_divider_height dimension, truncated to whole pixels.
        listView.addItemDecoration(new SpaceItemDecoration((int) getResources()
                .getDimension(R.dimen.list_divider_height)));
        listView.setLoadMoreListener(new LoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. If the request fails, the page is
                // stepped back so the next scroll asks for the same page again.
                page++;
                loadKBList();
            }
        });

        mPtrFrame.setLastUpdateTimeRelateObject(PYInvestFragment.this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadKBList();
            }
        });
        // Runs 100 ms later on the frame's message queue. autoRefresh drives the header through
        // onRefreshBegin, which loads page 1.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        super.onLoginSuccess(userInfo);
        // This restarts from page 1.
        page = 1;
        loadKBList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the invest page (code 99) restarts from page 1.
        if(resultCode == Activity.RESULT_OK && requestCode == 99) {
            page = 1;
            loadKBList();
        }
    }

    /**
     * Left empty because loading is driven by the auto refresh in initViews and by the reload
     * paths below.
     */
    @Override
    protected void loadNetData() {

    }

    /**
     * Page size is fixed at 10, which matches the threshold in onLoadListComplete. Example: page 3
     * with type 0 requests getKBProductList(3, couponsType, 10, requestHandler). The returned
     * request is passed to the base fragment's addRequest.
     */
    private void loadKBList(){
        addRequest(type == 0 ? RequestManager.get().getKBProductList(page, couponsType, 10, requestHandler)
                : RequestManager.get().getKBPSProductList(page, couponsType, 10, requestHandler));
    }


    private OnHttpResultHandler<ArrayList<ProductDHT>> requestHandler= new OnHttpResultHandler<ArrayList<ProductDHT>>() {
        @Override
        public void onSuccess(ArrayList<ProductDHT> data) {
            // Results that arrive after detach are dropped.
            if (!isFragmentDetach()) onLoadListComplete(data);
        }

        @Override
        public void onError(int code, String message) {
            // page never drops below 1, so a failed refresh stays on page 1.
            if (page > 1) page--;
            if (!isFragmentDetach()) onHttpError(code, message);
        }

        @Override
        public void onFinish() {
            // Runs after both success and error and ends the pull-to-refresh animation. The empty
            // view is attached only once, after the first response, and not before any data has
            // arrived.
            mPtrFrame.refreshComplete();
            if (listView.getEmptyView() == null) {
                View emptyView = rootView.findViewById(android.R.id.empty);
                listView.setEmptyView(emptyView);
            }
        }
    };

    /**
     * On page 1 the old rows are cleared before appending, and later pages only append. A null
     * result leaves the load-more state unchanged. Load-more stays on only after a full page: 10
     * items enables it, while 7 items disables it.
     */
    private void onLoadListComplete(ArrayList<ProductDHT> products) {
        if (page == 1) this.products.clear();
        if (products != null) {
            this.products.addAll(products);
            listView.setLoadMoreEnable(products.size() < 10 ? false : true);
        }
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
        }
        // Every click is reported to analytics, including clicks not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Implemented by the host activity to show a product's detail. It receives this fragment's
     * type and couponsType along with the product.
     */
    interface PYInvestFragmentListener{
        void showItemDetail(int type, int couponsType, ProductDHT product);
    }
}
