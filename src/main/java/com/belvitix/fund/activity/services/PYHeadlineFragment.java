/*
 * Shows the first five financing news items in a small, fixed-height list, with a "more" link to
 * the full news screen. initViews sets up the adapter, its click handler and the layout.
 * loadNetData fetches page 1 with five items and replaces the rows. A tap fetches the article's
 * detail and opens its HTML in the web view. There is no paging or pull-to-refresh here.
 */
package com.belvitix.fund.activity.services;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.FinancingNewsDetailInfo;
import com.belvitix.fund.model.FinancingNewsInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;

import java.util.List;

public class PYHeadlineFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private InnerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    @Override
    protected void initViews() {
        // The adapter is created empty; rows come only from loadNetData.
        mAdapter = new InnerAdapter(getLifecycleActivity());
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<FinancingNewsInfo>() {
            @Override
            public void onItemClick(View v, int position, FinancingNewsInfo item) {
                // Same detail flow as in PYFinanceTopNewsFragment: the ids go out as strings, and
                // the web view opens with the detail's title, time, source and content.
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
        mRvContent.setAdapter(mAdapter);
        // Fixed size and disabled nested scrolling keep this short list from resizing or scrolling
        // on its own inside an enclosing scroll container.
        mRvContent.setHasFixedSize(true);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadNetData() {
        // Always page 1 with five items, so the list never grows beyond what one response returns.
        addRequest(RequestManager.get().getFinancingNews(1, 5, new SimpleResponseListenerProxy<List<FinancingNewsInfo>>() {
            @Override
            public void onSuccess(List<FinancingNewsInfo> data) {
                // Guards against a response arriving while the adapter has not been created.
                if (mAdapter != null) {
                    mAdapter.updateData(data);
                }
            }
        }));
    }

    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        // Opens the news screen with 0 as its argument; bound to tv_more through the generated
        // view binding.
        ActivityLauncher.startToPYNewsActivity(getContext(), 0);
    }

    /**
     * Each row uses item_service_headline, with the same three fields as the top news rows.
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
            return R.layout.item_service_headline;
        }

        @Override
        protected int getViewType(int position, FinancingNewsInfo entity) {
            return 0;
        }
    }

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
