/*
 * Shows a paged, pull-to-refresh list of financing news. onInitView builds the adapter once and
 * makes a tap fetch the article detail, then open it as HTML in a web view. It then registers the
 * refresh listener and starts the first load with manualRefresh. Pull-to-refresh and load-more
 * both go through loadData. On page 1 loadData replaces the rows and on later pages it appends
 * them, then tells the list whether more can load. Every request is registered through addRequest.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.FinancingNewsDetailInfo;
import com.belvitix.fund.model.FinancingNewsInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class PYFinancingNewsListActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;
    /**
     * Built once in onInitView and filled only by loadData callbacks.
     */
    private InnerAdapter mInnerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.normal_title_pullrecyclerview;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    protected void onInitView(View view) {
        setTitleMode(16);
        setTitleText("财经头条");
        mRvContent.setBackgroundColor(Color.WHITE);
        // The adapter, its click listener and setAdapter run only on the first onInitView; the
        // refresh listener is registered on every call.
        if(mInnerAdapter == null) {
            mInnerAdapter = new InnerAdapter(PYFinancingNewsListActivity.this);
            mInnerAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<FinancingNewsInfo>() {
                @Override
                public void onItemClick(View itemView, int position, FinancingNewsInfo item) {
                    // The article and channel ids are sent as strings, so a numeric id of 42
                    // becomes "42".
                    addRequest(RequestManager.get().getFinancingNewsWebSource(String.valueOf(item.getArticleid()), String.valueOf(item.getChannelid()), new SimpleResponseResultListener<FinancingNewsDetailInfo>() {
                        @Override
                        public void onSuccess(FinancingNewsDetailInfo data) {
                            // The detail screen gets the title, display time, source and body as
                            // HTML source, with the shared "detail" string as its title.
                            PYWebViewLauncher.getRouter(getContext())
                                    .setTitle(getString(R.string.detail))
                                    .setHtmlSource(data.getTitle(), data.getWebshowtime(), data.getCopyfrom(), data.getContent())
                                    .start();
                        }
                    }), true);
                }
            });
            mRvContent.setAdapter(mInnerAdapter);
        }
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView content, int page, int totalItem) {
                loadData(page, totalItem);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView content, int page, int totalItem) {
                loadData(page, totalItem);
            }
        });
        // Starts the first load through onRefreshing, which calls loadData.
        mRvContent.manualRefresh();
    }

    /**
     * page is final because the response listener reads it after the request returns.
     */
    private void loadData(final int page, int totalItem) {
        addRequest(RequestManager.get().getFinancingNews(page, totalItem, new SimpleResponseResultListener<List<FinancingNewsInfo>>() {
            @Override
            public void onSuccess(List<FinancingNewsInfo> data) {
                if(mInnerAdapter != null) {
                    // Example: a pull-to-refresh arrives with page 1 and replaces the rows, while
                    // scrolling to the end with page 2 appends through addMore.
                    if(page == 1) {
                        mInnerAdapter.updateData(data);
                    } else {
                        mInnerAdapter.addMore(data);
                    }
                }
                // The returned page is passed to the list so it can set its load-more state. This
                // happens even when the adapter is null.
                mRvContent.setLoadMoreEnable(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh or load-more indicator once the request finishes, after the
                // parent's onFinish.
                mRvContent.compelete();
            }
        }));
    }

    private class InnerAdapter extends BaseRecyclerViewAdapter<FinancingNewsInfo> {
        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_financing_news;
        }

        @Override
        protected int getViewType(int position, FinancingNewsInfo item) {
            // Every row reports type 0, so all rows use item_financing_news and InnerViewHolder.
            return 0;
        }
    }

    private class InnerViewHolder extends BaseRecyclerViewHolder<FinancingNewsInfo> {
        TextView title;
        TextView desc;
        TextView time;

        InnerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            // The three views are looked up once per holder and reused on each bind.
            title = findViewById(R.id.tv_title);
            desc = findViewById(R.id.tv_desc);
            time = findViewById(R.id.tv_time);
        }

        @Override
        public void onBindData(FinancingNewsInfo data, int pos) {
            title.setText(data.getTitle());
            // The desc view shows the item's copyfrom value.
            desc.setText(data.getCopyfrom());
            time.setText(data.getWebshowtime());
        }
    }
}
