/*
 * Shows a paged, pull-to-refresh list of classroom articles and opens the tapped article's HTML
 * content in a web view. mCurrentIndex is shared state between the refresh and load-more callbacks
 * and the response handler: refresh resets it to 1, each request asks for that page with 15 rows,
 * and each non-null response advances it. The first page replaces the adapter data and later pages
 * are appended. The inner view holder fills each row with title, date and a rounded thumbnail.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.ItemHomeFGClassroom;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PYFundGroupClassroomActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    PYPullRecyclerView mRvList;

    /**
     * Created in onInitView; it must exist before any list callback or response arrives.
     */
    private MultiRecyclerViewAdapter mAdapter;
    /**
     * Next page to request, starting at 1. After refresh loads page 1 it becomes 2, so the next
     * load-more asks for page 2, appends it, and moves to 3.
     */
    private int mCurrentIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_group_classroom;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View parent) {
        // The cast is needed because addViewHolder's return type is not the adapter type. The
        // holder is registered under view type 0, the only type in this list.
        mAdapter = (MultiRecyclerViewAdapter) new MultiRecyclerViewAdapter<>(getContext())
                .addViewHolder(InnerClassroomViewHolder.class, 0);
        mRvList.setAdapter(mAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int scrollY, int scrollX) {
                // Resetting before the request makes the response replace the list instead of
                // appending to it.
                mCurrentIndex = 1;
                getClassroomList();
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int dx, int dy) {
                getClassroomList();
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View parent, int position, Object item) {
                ItemHomeFGClassroom data = (ItemHomeFGClassroom) item;
                // Builds the detail page from the item's own title, date and content rather than
                // loading a URL.
                PYWebViewLauncher.getRouter(getContext())
                        .setTitle(getString(R.string.detail))
                        .setHtmlSource(data.title, data.pubdate, "", data.content)
                        .start();
            }
        });
        // Starts a refresh without a pull gesture, so the first page loads when the screen opens.
        mRvList.autoRefresh();
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    private void getClassroomList() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getFGClassroomList(mCurrentIndex, 15)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<ItemHomeFGClassroom>>() {
                    @Override
                    public void onNext(ListData<ItemHomeFGClassroom> result) {
                        // On null data nothing changes and the page index does not advance, so the
                        // next load-more retries the same page.
                        if (result.getData() != null) {
                            if (mCurrentIndex == 1) {
                                mAdapter.updateData(result.getData().getRows());
                            } else {
                                mAdapter.addMore(result.getData().getRows());
                            }
                            mCurrentIndex++;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after the request finishes, so the refresh or load-more indicator
                        // ends when the request ends.
                        mRvList.compelete();
                    }
                });
    }

    @LayoutId(id = R.layout.item_finance_found_item)
    private static class InnerClassroomViewHolder extends BaseMultiRecyclerViewHolder<ItemHomeFGClassroom> {
        TextView tvTitle;
        TextView tvDate;
        ImageView imageView;

        InnerClassroomViewHolder(View itemView, int layoutId) {
            super(itemView, layoutId);
            // Sets 16dp horizontal padding in code and keeps the top and bottom padding from the
            // layout.
            itemView.setPadding(DisplayUtils.dip2px(16), itemView.getPaddingTop(), DisplayUtils.dip2px(16), itemView.getPaddingBottom());
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvDate = (TextView) findViewById(R.id.tv_date);
            imageView = (ImageView) findViewById(R.id.iv_image);
        }

        @Override
        public void onBindData(ItemHomeFGClassroom data, int pos) {
            tvTitle.setText(data.title);
            tvDate.setText(data.pubdate);

            // Turns the photo path into a full URL and shows it with 4dp rounded corners, using
            // the error drawable both while loading and on failure.
            ImageLoaderManager.INSTANCE.loadRoundImage(imageView, HttpUrlUtil.getFullImgURL(data.photo)
                    , R.mipmap.ic_error, R.mipmap.ic_error, DisplayUtils.dip2px(4));

            // Opens the same detail page as the adapter's item listener and also reports the click
            // to Sensors Data analytics.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PYWebViewLauncher.getRouter(getContext())
                            .setTitle(StringUtil.getString(R.string.detail))
                            .setHtmlSource(data.title, data.pubdate, "", data.content)
                            .start();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }
}
