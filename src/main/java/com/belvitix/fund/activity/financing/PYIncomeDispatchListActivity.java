/*
 * Lists a product's income payouts, one row per payout showing its sequence number, date and
 * amount. onHandleIntent stores the product id from the "productid" extra, and onInitView sets up
 * a pull-to-refresh list and starts a refresh. Each refresh calls loadData, which requests the
 * list for productId from the server and replaces the adapter's rows with the result. Because
 * loadData reads productId, the intent must be handled before any refresh fires. Load-more is
 * disabled, so the whole list arrives in one request.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.ProductSYFPB;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnPullRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class PYIncomeDispatchListActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;

    private InnerAdapter mAdapter;
    private String productId;

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing extra leaves productId null, and it is passed to the request unchanged.
        productId = intent.getStringExtra("productid");
    }

    @Override
    protected void onInitView(View contentView) {
        setTitleText(R.string.income_dispatch_table);
        mAdapter = new InnerAdapter(this);
        // Draws vertical-list dividers using the color, height and side-margin resources.
        mRvContent.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider, R.dimen.divider_height,
                LinearLayoutManager.VERTICAL, R.dimen.divider_margin));
        mRvContent.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout ptrFrameLayout, RecyclerView recyclerView, int i, int i1) {
                loadData(2);
            }
        });
        // Turned off because each request returns the full list, and there is no paging.
        mRvContent.setLoadMoreEnable(false);
        mRvContent.setAdapter(mAdapter);
        // Starts a refresh as soon as the page opens.
        mRvContent.manualRefresh();
    }

    private void loadData(int type) {
        addRequest(RequestManager.get().getDHTProductSYFPList(type, productId, new SimpleResponseResultListener<ArrayList<ProductSYFPB>>() {

            @Override
            public void onSuccess(ArrayList<ProductSYFPB> productSYFPBS) {
                // The returned list replaces the adapter contents rather than being appended.
                mAdapter.updateData(productSYFPBS);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called from onFinish rather than only onSuccess, so the pull indicator is
                // released whatever the request's outcome.
                mRvContent.compelete();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_dispatch;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Static, so the adapter holds no implicit reference to the activity; every row uses view type
     * 0 and the same item layout.
     */
    private static class InnerAdapter extends BaseRecyclerViewAdapter<ProductSYFPB> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View view, int viewType) {
            return new InnerViewHolder(view, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_income_dispatch;
        }

        @Override
        protected int getViewType(int position, ProductSYFPB productSYFPB) {
            return 0;
        }

        class InnerViewHolder extends BaseRecyclerViewHolder<ProductSYFPB> {
            TextView tvIndex;
            TextView tvDate;
            TextView tvAmount;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                // Views are found once per holder and reused for every row bound to it.
                tvIndex = (TextView) findViewById(R.id.tv_index);
                tvDate = (TextView) findViewById(R.id.tv_date);
                tvAmount = (TextView) findViewById(R.id.tv_amount);
            }

            @Override
            public void onBindData(ProductSYFPB productSYFPB, int position) {
                // String.valueOf turns the payout count into text; a raw int passed to setText
                // would be read as a string resource id.
                tvIndex.setText(String.valueOf(productSYFPB.getPAYBACK_TIMES()));
                tvDate.setText(productSYFPB.getPROFIT_DATE());
                // The payout amount is formatted by DecimalUtil before display.
                tvAmount.setText(DecimalUtil.format(productSYFPB.getBenXiAmount()));
            }
        }
    }
}
