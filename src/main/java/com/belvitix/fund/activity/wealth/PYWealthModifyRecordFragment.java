/*
 * Lists the asset adjustment records page by page. loadNetData requests page 1, which replaces the
 * list; each later page is requested from the scroll listener and appended. mPage, mTotal and
 * mLoading carry the paging state between the scroll listener and the request callbacks, and
 * mLoading stops the listener from sending a second request while one is pending.
 */
package com.belvitix.fund.activity.wealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.WealthModifyRecord;
import com.belvitix.fund.net.http.newrequest.wealth.QueryAssetRecordRequest;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产调整记录，每页 10 条，滑到底部加载下一页。
 */
public class PYWealthModifyRecordFragment extends BaseFragment {
    private final List<WealthModifyRecord.Record> mRecords = new ArrayList<>();
    private RecordAdapter mAdapter;
    private View mEmptyView;
    /**
     * Number of the last page loaded, starting at 1.
     */
    private int mPage = 1;
    /**
     * Total record count reported by the server; scrolling loads no more once mRecords holds this
     * many.
     */
    private int mTotal;
    private boolean mLoading;

    public static PYWealthModifyRecordFragment newInstance() {
        return new PYWealthModifyRecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_modify_record;
    }

    @Override
    protected void initViews() {
        setTitleText("调整记录");
        ListView listView = findViewById(R.id.lv_wealth_record);
        mEmptyView = findViewById(R.id.tv_wealth_record_empty);
        mAdapter = new RecordAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. Example: 10 records shown of a total of 25
                // and not loading, so page mPage + 1 = 2 is requested. totalItemCount > 0 keeps an
                // empty list from matching, since 0 + 0 >= 0.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mRecords.size() < mTotal && !mLoading) {
                    load(mPage + 1);
                }
            }
        });
    }

    @Override
    protected void loadNetData() {
        load(1);
    }

    private void load(final int page) {
        // Set before the request goes out so scroll events during the request do not send it
        // again.
        mLoading = true;
        new QueryAssetRecordRequest(String.valueOf(page))
                .setOnResponseListener(new SimpleResponseListener<WealthModifyRecord>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<WealthModifyRecord> response) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        WealthModifyRecord record = response.getData();
                        // Page 1 replaces the list, so a reload does not duplicate rows; later
                        // pages append.
                        if (page == 1) {
                            mRecords.clear();
                        }
                        if (record != null && record.getRows() != null) {
                            mRecords.addAll(record.getRows());
                            // Updated only when rows came back; otherwise the previous total
                            // stays.
                            mTotal = record.getTotal();
                        }
                        // Advanced even when no rows arrived, so the next scroll asks for the page
                        // after this one.
                        mPage = page;
                        mAdapter.notifyDataSetChanged();
                        // The empty hint shows only when nothing has been loaded.
                        mEmptyView.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish(Request request, BaseResponse<WealthModifyRecord> response) {
                        super.onFinish(request, response);
                        // Cleared here rather than in onSuccess, which returns early once the
                        // fragment is detached.
                        mLoading = false;
                    }
                }).requestByPost(page == 1);
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public WealthModifyRecord.Record getItem(int position) {
            return mRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            WealthModifyRecord.Record record = getItem(position);
            TextView text1 = convertView.findViewById(android.R.id.text1);
            TextView text2 = convertView.findViewById(android.R.id.text2);
            text1.setText(record.getFirstAccountName() + " - " + record.getSecondAccountName() + "  " + record.getAmount());
            // A null remark adds nothing to the second line, rather than the text "null".
            text2.setText(record.getCreateTime() + (record.getMark() == null ? "" : "  " + record.getMark()));
            return convertView;
        }
    }
}
