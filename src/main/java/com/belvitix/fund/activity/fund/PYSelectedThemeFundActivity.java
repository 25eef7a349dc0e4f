/*
 * Shows a pull-to-refresh, paged list of fund themes. onInitView creates the adapter and refresh
 * listener once and then starts a refresh. Refresh and load-more both go through loadData, which
 * requests ten themes for the given page and either replaces the rows or appends to them. Each row
 * is drawn by InnerViewHolder, whose detail button opens the theme detail screen for that row's
 * FundTopic.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.FundTopic;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.widget.imageview.RoundedImageView;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class PYSelectedThemeFundActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;
    /**
     * Created on the first onInitView only; every later loadData callback writes into this same
     * instance.
     */
    private InnerAdapter mAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_theme_list;
    }

    @Override
    protected void onInitView(View decorView) {
        // The null check stops a repeated onInitView from creating a second adapter and listener,
        // while the refresh below still runs each time.
        if (mAdapter == null) {
            mAdapter = new InnerAdapter(this);
            mRvContent.setAdapter(mAdapter);
            mRvContent.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefreshing(PtrFrameLayout frame, RecyclerView content, int page, int pageSize) {
                    loadData(page);
                }

                @Override
                public void onLoadMore(PtrFrameLayout frame, RecyclerView content, int page, int pageSize) {
                    loadData(page);
                }
            });
        }
        // Starts the first load, which reaches loadData through onRefreshing with the page the
        // widget supplies.
        mRvContent.manualRefresh();
    }

    /**
     * The page comes from the pull widget and is captured for the callback; the request always
     * asks for ten items, whatever pageSize the widget passed.
     */
    private void loadData(final int page) {
        addRequest(
                RequestManager.get().getNewFundTopic(page, 10, new SimpleResponseResultListener<ArrayList<FundTopic>>() {
                    @Override
                    public void onSuccess(ArrayList<FundTopic> result) {
                        // A refresh with page 1 (or 0) replaces all rows, while page 2, 3 and
                        // onward append, so a load-more keeps the rows already shown.
                        if (page <= 1) {
                            mAdapter.updateData(result);
                        } else {
                            mAdapter.addMore(result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // After the base finish handling, the list widget is told through
                        // compelete that this request has ended.
                        mRvContent.compelete();
                    }
                })
        );
    }

    /**
     * No intent extras are read, because the list depends only on the paged request.
     */
    @Override
    public void onHandleIntent(Intent bundle) {

    }

    /**
     * Login changes leave the list as it is, and no reload is started here.
     */
    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    @Override
    public void onLoginOut() {

    }

    private class InnerAdapter extends BaseRecyclerViewAdapter<FundTopic> {

        /**
         * Every row uses view type 0, so one layout and one holder class serve all items.
         */
        @Override
        protected int getViewType(final int position, FundTopic data) {
            return 0;
        }

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_theme_list;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new InnerViewHolder(convertView, viewType);
        }
    }

    private class InnerViewHolder extends BaseRecyclerViewHolder<FundTopic> {
        RoundedImageView ivCover;
        TextView tvTitle;
        TextView tvYield, tvYieldDesc;
        PYButton btnDetail;
        TextView tvTime;

        InnerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            ivCover = (RoundedImageView) findViewById(R.id.iv_cover);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvYield = (TextView) findViewById(R.id.tv_yield);
            tvYieldDesc = (TextView) findViewById(R.id.tv_yield_desc);
            btnDetail = (PYButton) findViewById(R.id.btn_detail);
            tvTime = (TextView) findViewById(R.id.tv_time);
        }

        @Override
        public void onBindData(final FundTopic data, int position) {
            // The stored picture path is first expanded to a full URL, and ic_error_long is the
            // fallback image given to the loader.
            ImageLoaderManager.INSTANCE.loadImage(ivCover, HttpUrlUtil.getFullImgURL(data.getPIC_PATH()), R.mipmap.ic_error_long);
            tvTitle.setText(data.getTHEME_NAME());
            // RATIOWEEK is scaled by 100 before formatting, so a ratio of 0.0523 reaches
            // formatPercent as about 5.23.
            tvYield.setText(StringUtil.formatPercent(data.getRATIOWEEK() * 100, true));
            // The caption under the yield is a fixed string, the same for every row.
            tvYieldDesc.setText("近一周涨幅");
            tvTime.setText(data.getPERIOD());
            // A new listener is set on every bind, so a recycled holder opens the topic it
            // currently shows; the click is then reported to the SensorsData tracker.
            btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startToThemeDetailActivity(getContext(), data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
