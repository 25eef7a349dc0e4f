/*
 * Shows the logged-in user's system notices as a pull-to-refresh, pageable list, where tapping a
 * row opens the notice detail. loadNetData starts a refresh on the list view, and its refresh and
 * load-more callbacks call loadData with a page and a page size. A response replaces or extends
 * InnerAdapter's rows, and onFinish stops the loading indicator.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.manager.NoticeManager;
import com.belvitix.fund.model.NoticeModel;
import com.belvitix.fund.net.http.request.HttpFundSystemNoticeRequest;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

/**
 * 系统通知: paged list of the user's system notices; a row opens the notice detail.
 */
public class PYFundSystemNoticeFragment extends BaseFundFragment {

    private PYPullRecyclerView mRvContent;
    private InnerAdapter adapter;

    public static PYFundSystemNoticeFragment newInstance() {
        return new PYFundSystemNoticeFragment();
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
        return R.layout.fragment_fund_notice;
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.fund_system_notice_title);
        adapter = new InnerAdapter(getContext());
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<NoticeModel.RowsEntity>() {
            @Override
            public void onItemClick(View itemView, int position, NoticeModel.RowsEntity item) {
                // The detail gets the title, content and PUBDATE4 text straight from the row,
                // without another request.
                NoticeManager.jumpFundNoticeDetailView(getLifecycleActivity(), item.TITLE, item.CONTENT, item.PUBDATE4);
            }
        });
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setAdapter(adapter);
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
        mRvContent.manualRefresh();
    }

    /**
     * Unlike the fund notice list, this request carries only the paging values and no fund code.
     */
    private void loadData(final int page, int pageRows) {
        HashMap<String, String> params = new HashMap<>();
        params.put("PAGE_NO", String.valueOf(page));
        params.put("PAGE_SIZE", String.valueOf(pageRows));
        addRequest(new HttpFundSystemNoticeRequest(params, new OnHttpResultHandler<NoticeModel>() {
            @Override
            public void onSuccess(NoticeModel data) {
                // A null response is ignored entirely, but onFinish still runs, so the loading
                // indicator stops.
                if (isFragmentDetach() || data == null) return;
                // Page 1 or lower replaces the rows, and a higher page appends data.rows to them.
                if (page <= 1) {
                    adapter.updateData(data.rows);
                } else {
                    adapter.addMore(data.rows);
                }
                mRvContent.setLoadMoreEnable(data.rows);
            }

            @Override
            public void onError(int code, String message) {
                if (!isFragmentDetach()) {
                    onHttpError(code, message);
                }
            }

            @Override
            public void onFinish() {
                if (!isFragmentDetach()) {
                    mRvContent.compelete();
                }
            }
        }));
    }

    /**
     * Uses one layout and one holder for every row, since getViewType always returns 0.
     */
    static class InnerAdapter extends BaseRecyclerViewAdapter<NoticeModel.RowsEntity> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_fund_notice;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        @Override
        protected int getViewType(int position, NoticeModel.RowsEntity item) {
            return 0;
        }

        static class InnerViewHolder extends BaseRecyclerViewHolder<NoticeModel.RowsEntity> {
            private TextView tvTitle;
            private TextView tvTime;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                tvTitle = findViewById(R.id.tv_title);
                tvTime = findViewById(R.id.tv_time);
            }

            @Override
            public void onBindData(NoticeModel.RowsEntity data, int position) {
                tvTitle.setText(data.TITLE);
                // The same PUBDATE4 text shown here is passed on to the detail screen.
                tvTime.setText(data.PUBDATE4);
            }
        }
    }
}
