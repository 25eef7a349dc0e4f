/*
 * Shows two lists, assets and debts, and opens destination 1797 with a PYWealthModifyFragment
 * bundle when a row is tapped. loadNetData starts two QueryFirstAssetRequest calls, "1" for assets
 * and "-1" for debts. Each success callback either fills its own ListAdapter and shows its
 * section, or hides the section when the result is empty. Both lists use one ListAdapter class
 * whose rows color the icon by the item's module. The same "1" and "-1" strings go into the tapped
 * row's bundle, which keeps the request, the row coloring and the launched screen in step.
 */
package com.belvitix.fund.activity.wealth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.UserAssetDic;
import com.belvitix.fund.net.http.newrequest.wealth.QueryFirstAssetRequest;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;
import com.belvitix.lib.net.base.BaseResponse;

/**
 * 财管添加列表介面
 */
public class PYWealthAddListFragment extends BaseFragment {

    @BindView(R.id.rcv_asset_list)
    RecyclerView mRcvAssetList;
    @BindView(R.id.rl_asset)
    RelativeLayout mRlAsset;
    @BindView(R.id.rcv_debt_list)
    RecyclerView mRcvDebtList;
    @BindView(R.id.rl_debt)
    RelativeLayout mRlDebt;

    private ListAdapter mAssetAdapter;
    private ListAdapter mDebtAdapter;

    /**
     * Arguments are set to an empty Bundle; no keys are put into it.
     */
    public static PYWealthAddListFragment newInstance() {
        Bundle args = new Bundle();
        PYWealthAddListFragment fragment = new PYWealthAddListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Each click listener casts the row data to UserAssetDic, which holds because ListAdapter
        // is typed to that class.
        mAssetAdapter = new ListAdapter(getLifecycleActivity());
        mAssetAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Asset rows pass "1" into the bundle, the same value the asset request uses and
                // the row holder colors red.
                ActivityLauncher.startToFragment(getLifecycleActivity(), 1797, PYWealthModifyFragment.getBundle(0, (UserAssetDic) data, "1"));
            }
        });
        mRcvAssetList.setAdapter(mAssetAdapter);
        mRcvAssetList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        mRcvAssetList.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));

        mDebtAdapter = new ListAdapter(getLifecycleActivity());
        mDebtAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Debt rows differ from asset rows only in passing "-1", matching loadDebt's
                // request value.
                ActivityLauncher.startToFragment(getLifecycleActivity(), 1797, PYWealthModifyFragment.getBundle(0, (UserAssetDic) data, "-1"));
            }
        });
        mRcvDebtList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        mRcvDebtList.setAdapter(mDebtAdapter);
        mRcvDebtList.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));
    }

    @Override
    protected void loadNetData() {
        // The two requests are independent: neither waits for the other, and each callback touches
        // only its own adapter and section, so they may finish in any order.
        loadAsset();
        loadDebt();
    }

    /**
     * 加载资产列表
     */
    private void loadAsset() {
        new QueryFirstAssetRequest("1")
                .setOnResponseListener(new SimpleResponseListener<UserAssetDic>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<UserAssetDic> response) {
                        // The response can arrive after the fragment has left its activity;
                        // returning early keeps the callback from touching views that may no
                        // longer be bound.
                        if (isFragmentDetach()) {
                            return;
                        }
                        // An empty result hides mRlAsset instead of showing an empty list, and
                        // leaves the adapter's previous data untouched.
                        if (response.getArrayData().size() > 0) {
                            mAssetAdapter.updateData(response.getArrayData());
                            mRlAsset.setVisibility(View.VISIBLE);
                        } else {
                            mRlAsset.setVisibility(View.GONE);
                        }
                    }
                })
                .requestByPost(true);
    }

    /**
     * 加载负债列表
     */
    private void loadDebt() {
        new QueryFirstAssetRequest("-1")
                .setOnResponseListener(new SimpleResponseListener<UserAssetDic>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<UserAssetDic> response) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        // Same rule as the asset callback: non-empty data replaces the debt
                        // adapter's rows and shows mRlDebt, while empty data hides mRlDebt.
                        if (response.getArrayData().size() > 0) {
                            mDebtAdapter.updateData(response.getArrayData());
                            mRlDebt.setVisibility(View.VISIBLE);
                        } else {
                            mRlDebt.setVisibility(View.GONE);
                        }
                    }
                })
                .requestByPost(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_add_list;
    }

    /**
     * One adapter class serves both lists with a single view type and row layout; only the data
     * and the click listener differ between the two instances.
     */
    static class ListAdapter extends BaseRecyclerViewAdapter<UserAssetDic> {

        ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType(int position, UserAssetDic data) {
            // Always 0, so getViewHolder also receives 0 as its viewType.
            return 0;
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_wealth_add;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View view, int viewType) {
            return new ViewHolder(view, viewType);
        }

        class ViewHolder extends BaseRecyclerViewHolder<UserAssetDic> {

            @BindView(R.id.tv_icon)
            TextView tvIcon;
            @BindView(R.id.tv_name)
            TextView tvName;

            ViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                // Binding here fills tvIcon and tvName through the generated holder binding class
                // before onBindData uses them.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindData(UserAssetDic data, int position) {
                tvName.setText(data.getFirstAccountName());
                // Module "1" gets the red circle and "-1" the green one; any other value, null
                // included, leaves the background as it was before.
                if ("1".equals(data.getModule())) {
                    tvIcon.setBackgroundResource(R.drawable.bg_red_circle);
                } else if ("-1".equals(data.getModule())) {
                    tvIcon.setBackgroundResource(R.drawable.bg_green_circle);
                }
            }
        }
    }
}
