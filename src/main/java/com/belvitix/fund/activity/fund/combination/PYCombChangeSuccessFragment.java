/*
 * Shows the fund-combination change success screen from fragment_combination_change_success.
 * initViews creates a string-item ListAdapter and keeps it in mListAdapter. Its rows use
 * item_combination_change_success, and each row's holder keeps left and right fund TextViews bound
 * through ButterKnife.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;

public class PYCombChangeSuccessFragment extends BaseFragment {


    @Override
    protected void initViews() {
        // mListAdapter is assigned only here, so it stays null until initViews runs.
        mListAdapter = new ListAdapter(getContext());
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_combination_change_success;
    }

    private ListAdapter mListAdapter;

    /**
     * Every position returns view type 0, so getLayoutResId and getViewHolder see one type, and
     * all rows share one layout and one holder class.
     */
    static class ListAdapter extends BaseRecyclerViewAdapter<String> {
        ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType( int position, String item) {
            return 0;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new PYCombChangeSuccessFragment.ListAdapter.ViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_combination_change_success;
        }

        class ViewHolder extends BaseRecyclerViewHolder<String> {
            @BindView(R.id.tv_fund_left)
            TextView tvFundLeft;
            @BindView(R.id.tv_fund_right)
            TextView tvFundRight;

            ViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                // Binding in the constructor fills tvFundLeft and tvFundRight through the matching
                // binding class before any data is bound.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindData(String item, int position) {

            }
        }
    }
}
