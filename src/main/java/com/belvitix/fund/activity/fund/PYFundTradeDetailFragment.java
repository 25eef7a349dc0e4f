/*
 * Lists the user's trades that are still in progress, using the row adapter of the trade record
 * list. initViews wires the adapter to tradeList. loadNetData fetches the trades in one request
 * with no paging, refills tradeList in place and refreshes the adapter. A tap opens the detail of
 * the trade at that position.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.ArrayList;

/**
 * 在途账户: the user's trades still being processed, in the same rows as the trade record list.
 * A row opens the trade's detail.
 */
public class PYFundTradeDetailFragment extends BaseFundFragment {

    /**
     * This one list is shared by the adapter and the click handler. It is refilled in place rather
     * than replaced, so the adapter keeps seeing the current data.
     */
    private final ArrayList<FundTradeItem> tradeList = new ArrayList<>();
    private PYFundTradeRecordFragment.ListAdapter mAdapter;

    public static PYFundTradeDetailFragment newInstance() {
        return new PYFundTradeDetailFragment();
    }

    /**
     * Returns true, so the base class is asked to check the user's login for this page.
     */
    @Override
    protected boolean needToCheckUserLogin() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_trade_record;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.fund_trade_proceed_title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        LoadMoreRecycleView listView = findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        mAdapter = new PYFundTradeRecordFragment.ListAdapter(getLifecycleActivity(), tradeList,
                new PYFundTradeRecordFragment.ListAdapter.OnListItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        // The position indexes tradeList directly. This holds because the adapter
                        // renders the same list.
                        ActivityLauncher.startToFundTradeItemDetailActivity(getLifecycleActivity(), tradeList.get(position));
                    }
                });
        listView.setAdapter(mAdapter);
        // All trades arrive in one response, so load-more is switched off.
        listView.setLoadMoreEnable(false);
    }

    @Override
    protected void loadNetData() {
        addRequest(RequestManager.get().getFundTradeProceed(new OnHttpResultHandler<ArrayList<FundTradeItem>>() {
            @Override
            public void onSuccess(ArrayList<FundTradeItem> data) {
                if (isFragmentDetach()) return;
                // Clearing comes first, so a null response leaves the list empty instead of
                // keeping stale rows.
                tradeList.clear();
                if (data != null) {
                    tradeList.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                if (!isFragmentDetach()) {
                    onHttpError(code, msg);
                }
            }

            // There is no loading indicator to stop, so onFinish does nothing.
            @Override
            public void onFinish() {
            }
        }), true);
    }

    @Override
    protected String getPageName() {
        return "在途交易页面";
    }
}
