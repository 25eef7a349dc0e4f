/*
 * Shows a fund-combination change screen: a divider-styled list of before/after rows, a tip line,
 * a confirm button and a right-hand title action. initViews sets up the title and the list once
 * the views are bound. The nested ListAdapter supplies a single row layout whose holder binds its
 * TextViews through ButterKnife when it is created.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.CombinationChange;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;

public class PYCombChangeFragment extends BaseFragment {
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_change_confirm)
    Button mTvChangeConfirm;

    @Override
    protected void initViews() {
        initTitle();

        // Adds a divider between rows using the shared divider colour, height and margin
        // resources.
        mRcvList.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));
        // Declares that changes to the items do not resize the RecyclerView, so it can skip a
        // layout pass when the adapter's contents change.
        mRcvList.setHasFixedSize(true);

        ListAdapter listAdapter = new ListAdapter(getContext());
        mRcvList.setAdapter(listAdapter);
    }

    private void initTitle() {
        setTitleMode(18);
        // The title bar may be absent, so the right-hand text is set only when getTitleBarView
        // returns one.
        if (getTitleBarView() != null) {
            getTitleBarView().setRightText("调仓策略说明");
        }
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_combination_change;
    }

    @OnClick(R.id.tv_change_confirm)
    public void onViewClicked() {
    }

    @Override
    public void onTitleRightClick() {

    }

    /**
     * Adapter over CombinationChange items. Every position reports view type 0, so all rows share
     * item_combination_change and one ViewHolder class.
     */
    static class ListAdapter extends BaseRecyclerViewAdapter<CombinationChange> {
        ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType( int position, CombinationChange item) {
            return 0;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new PYCombChangeFragment.ListAdapter.ViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_combination_change;
        }

        class ViewHolder extends BaseRecyclerViewHolder<CombinationChange> {
            @BindView(R.id.tv_combination_before)
            TextView tvCombinationBefore;
            @BindView(R.id.tv_combination_after)
            TextView tvCombinationAfter;
            @BindView(R.id.tv_combination_before_amount)
            TextView getTvCombinationBeforeAmount;

            ViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                // Binding in the constructor fills the three annotated TextViews before onBindData
                // can run for this holder.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindData(CombinationChange item, int position) {

            }
        }
    }
}
