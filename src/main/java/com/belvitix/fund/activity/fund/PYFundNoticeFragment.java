/*
 * Shows one fund's notices as a pull-to-refresh, pageable list, where tapping a row opens that
 * notice's detail screen. newInstance stores the fund code and name as arguments, which
 * onGetArguments reads back. loadNetData starts a refresh through the list view, and the view's
 * refresh and load-more callbacks both call loadData with a page number and page size. The
 * response either replaces or extends the adapter's rows, and onFinish ends the list's loading
 * state.
 */
package com.belvitix.fund.activity.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.me.message.PYMyNoticeDetailFragment;
import com.belvitix.fund.model.FundNotice;
import com.belvitix.fund.net.http.request.HttpFundNoticeRequest;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基金公告: paged list of one fund's notices; a row opens the notice detail.
 */
public class PYFundNoticeFragment extends BaseFundFragment {

    /**
     * Null when the argument is missing; loadData then sends an empty code.
     */
    private String fundCode;
    private String fundName;
    private PYPullRecyclerView mRvContent;
    private MultiRecyclerViewAdapter<FundNotice> adapter;

    /**
     * The keys "fund_code" and "fund_name" must match those read in onGetArguments.
     */
    public static PYFundNoticeFragment newInstance(String fundCode, String fundName) {
        Bundle bundle = new Bundle();
        bundle.putString("fund_code", fundCode);
        bundle.putString("fund_name", fundName);
        PYFundNoticeFragment fragment = new PYFundNoticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        fundCode = arguments.getString("fund_code");
        fundName = arguments.getString("fund_name");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_notice;
    }

    @Override
    protected void initViews() {
        setTitleText(fundName);
        setSubTitle(getString(R.string.fund_notice_title), 0);
        adapter = new MultiRecyclerViewAdapter<>(getContext());
        // Items of this view type are drawn by NoticeViewHolder, using the layout named in its
        // @LayoutId.
        adapter.addViewHolder(NoticeViewHolder.class, FundNotice.ITEM_TYPE_FUND_NOTICE);
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<FundNotice>() {
            @Override
            public void onItemClick(View itemView, int position, FundNotice item) {
                // Builds the detail request from the tapped item: its fund code, its ARTICLE_ID as
                // the notice id, and its CHANNEL_ID turned into a string.
                ActivityLauncher.startToFundNoticeDetailActivity(getLifecycleActivity(),
                        new PYMyNoticeDetailFragment.NoticeOption()
                                .setFundCode(item.getFUND_CODE())
                                .setNoticeId(item.getARTICLE_ID())
                                .setChannelId(String.valueOf(item.getCHANNEL_ID())));
            }
        });
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setAdapter(adapter);
        // Pull-down and load-more share loadData; only the page number tells them apart.
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                loadData(page, pageRows);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                loadData(page, pageRows);
            }
        });
    }

    @Override
    protected void loadNetData() {
        // Starts the first load through the view rather than calling loadData directly, so the
        // view picks the page and page size and shows its refresh state.
        mRvContent.manualRefresh();
    }

    private void loadData(final int page, int pageRows) {
        HashMap<String, String> params = new HashMap<>();
        params.put("FUND_CODE", fundCode == null ? "" : fundCode);
        params.put("PAGE_NO", String.valueOf(page));
        params.put("PAGE_SIZE", String.valueOf(pageRows));
        addRequest(new HttpFundNoticeRequest(params, new OnHttpResultHandler<ArrayList<FundNotice>>() {
            @Override
            public void onSuccess(ArrayList<FundNotice> data) {
                if (isFragmentDetach()) return;
                // A page of 1 or below replaces the list, and any later page appends. For example,
                // page 1 resets the rows and page 3 adds to them.
                if (page <= 1) {
                    adapter.updateData(data);
                } else {
                    adapter.addMore(data);
                }
                // Passes the page just received so the list view can set its load-more state from
                // it.
                mRvContent.setLoadMoreEnable(data);
            }

            @Override
            public void onError(int code, String message) {
                // Errors are shown through the base class only while the fragment is attached.
                if (!isFragmentDetach()) {
                    onHttpError(code, message);
                }
            }

            @Override
            public void onFinish() {
                if (!isFragmentDetach()) {
                    // Runs after both success and error, so the refresh or load-more indicator
                    // always stops. It is skipped once detached, because the view may be gone.
                    mRvContent.compelete();
                }
            }
        }));
    }

    @LayoutId(id = R.layout.item_fund_notice)
    static class NoticeViewHolder extends BaseMultiRecyclerViewHolder<FundNotice> {
        private TextView tvTitle;
        private TextView tvTime;

        NoticeViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvTitle = findViewById(R.id.tv_title);
            tvTime = findViewById(R.id.tv_time);
        }

        @Override
        public void onBindData(FundNotice data, int position) {
            tvTitle.setText(data.getTITLE());
            // The show time is displayed as the server sends it, with no formatting.
            tvTime.setText(data.getWEB_SHOWTIME());
        }
    }
}
