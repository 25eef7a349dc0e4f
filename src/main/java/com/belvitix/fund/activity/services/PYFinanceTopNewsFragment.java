/*
 * Lists financing news in a pull-to-refresh list and opens a tapped article's full HTML in the web
 * view. initViews builds the adapter with its click handler, attaches the refresh listener and
 * starts a manual refresh. Both pull callbacks call loadData with the widget's page and page size.
 * Page 1 replaces the rows and later pages append them. A tap sends a second request for the
 * article's detail, and only that response opens the web view.
 */
package com.belvitix.fund.activity.services;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.FinancingNewsDetailInfo;
import com.belvitix.fund.model.FinancingNewsInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class PYFinanceTopNewsFragment extends BaseFragment {

    /**
     * Bound by PYFinanceTopNewsFragment_ViewBinding from the rv_content view.
     */
    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;

    private InnerAdapter mInnerAdapter;

    public static PYFinanceTopNewsFragment newInstance() {
        return new PYFinanceTopNewsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_top_news;
    }

    @Override
    protected void initViews() {
        // The list background is set to white in code rather than left to the layout.
        mRvContent.setBackgroundColor(Color.WHITE);
        // BaseFragment keeps its root view and runs initViews once per fragment, so the adapter is
        // made and set on the list here once.
        if (mInnerAdapter == null) {
            mInnerAdapter = new InnerAdapter(mRvContent.getContext());
            mInnerAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<FinancingNewsInfo>() {
                @Override
                public void onItemClick(View v, int position, FinancingNewsInfo item) {
                    // Article and channel ids are sent as strings; the web view opens only after
                    // the detail response supplies its title, show time, source and body.
                    addRequest(RequestManager.get().getFinancingNewsWebSource(String.valueOf(item.getArticleid())
                            , String.valueOf(item.getChannelid()), new SimpleResponseListenerProxy<FinancingNewsDetailInfo>() {
                                @Override
                                public void onSuccess(FinancingNewsDetailInfo entity) {
                                    PYWebViewLauncher.getRouter(getContext())
                                            .setTitle(getString(R.string.detail))
                                            .setHtmlSource(entity.getTitle(),
                                                    entity.getWebshowtime(),
                                                    entity.getCopyfrom(), entity.getContent()).start();
                                }
                            }
                    ), true);

                }
            });
            mRvContent.setAdapter(mInnerAdapter);
        }
        // The refresh listener is attached on every initViews call, outside the adapter guard, and
        // both directions funnel into loadData.
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int maxPageSize) {
                loadData(page, maxPageSize);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int maxPageSize) {
                loadData(page, maxPageSize);
            }
        });
        mRvContent.manualRefresh();
    }

    private void loadData(final int page, int pageSize) {
        // The page size comes from the widget's maxPageSize rather than a fixed number.
        addRequest(RequestManager.get().getFinancingNews(page, pageSize, new SimpleResponseListenerProxy<List<FinancingNewsInfo>>() {
            @Override
            public void onSuccess(List<FinancingNewsInfo> entities) {
                if (mInnerAdapter != null) {
                    // The choice between replace and append is made by page number, not by the
                    // pull mode: page 1 replaces the rows and any other page appends.
                    if (page == 1) {
                        mInnerAdapter.updateData(entities);
                    } else {
                        mInnerAdapter.addMore(entities);
                    }
                }
                // The received list itself is handed to the widget so it can decide whether
                // load-more stays on.
                mRvContent.setLoadMoreEnable(entities);
            }

            @Override
            public void onFinish() {
                // The super call runs before the widget's refresh or load-more state is ended.
                super.onFinish();
                mRvContent.compelete();
            }
        }));
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * The adapter is built without an initial list and gets its rows only from loadData; every row
     * uses item_financing_news.
     */
    private class InnerAdapter extends BaseRecyclerViewAdapter<FinancingNewsInfo> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerViewHolder<FinancingNewsInfo> getViewHolder(ViewGroup parent, View view, int viewType) {
            return new InnerViewHolder(view, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_financing_news;
        }

        @Override
        protected int getViewType(int position, FinancingNewsInfo entity) {
            return 0;
        }
    }

    /**
     * Declared at fragment level rather than inside InnerAdapter; it shows the title, the source
     * (copyfrom) and the show time.
     */
    private class InnerViewHolder extends BaseRecyclerViewHolder<FinancingNewsInfo> {

        private TextView title = findViewById(R.id.tv_title);
        private TextView desc = findViewById(R.id.tv_desc);
        private TextView time = findViewById(R.id.tv_time);

        InnerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void onBindData(FinancingNewsInfo entity, int position) {
            title.setText(entity.getTitle());
            desc.setText(entity.getCopyfrom());
            time.setText(entity.getWebshowtime());
        }
    }
}
