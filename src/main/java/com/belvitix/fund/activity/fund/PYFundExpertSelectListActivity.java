/*
 * Shows a pull-to-refresh, paged list of expert-selected fund items. Items are loaded 10 at a
 * time, and an introduction row is put in front of the first page. Refresh and load-more both call
 * loadExpertSelected with the page number the list supplies. Page 1 replaces the adapter contents
 * and later pages append to them. Tapping the introduction row opens a fixed intro web page, and
 * tapping any other row opens that item's own URL in the web view.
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
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.FundExpertSelected;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.widget.imageview.RoundedImageView;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 专家严选列表
 */
public class PYFundExpertSelectListActivity extends BaseActivity {


    /**
     * Butter Knife fills this field through PYFundExpertSelectListActivity_ViewBinding before
     * onInitView uses it.
     */
    @BindView(R.id.rv_content)
    PYPullRecyclerView mRvContent;

    /**
     * Created only once, so onInitView runs the adapter and listener setup a single time even if
     * it is called again.
     */
    private InnerAdapter mInnerAdapter;

    @Override
    protected void onInitView(View root) {
        setTitleMode(16);
        setTitleText("专家严选");

        // The guard stops the adapter and both listeners from being installed twice. manualRefresh
        // below is outside the guard, so it still runs on every call.
        if (mInnerAdapter == null) {
            mInnerAdapter = new InnerAdapter(this);
            mRvContent.setAdapter(mInnerAdapter);
            mInnerAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<FundExpertSelected>() {
                @Override
                public void onItemClick(View view, int position, FundExpertSelected o) {
                    // type -1 marks the introduction header item
                    if (o.getType() == -1) {
                        PYWebViewLauncher.getRouter(getContext()).setUrl(HttpUrlUtil.URL_H5_PY_EXPERT_INTRO()).start();
                    } else {
                        PYWebViewLauncher.getRouter(getContext()).setUrl(o.getUrl())
                                .start();
                    }
                }
            });
            // Pull-to-refresh and load-more share one code path. The only difference is the page
            // number, and page 1 is what makes loadExpertSelected replace the list rather than
            // append to it.
            mRvContent.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                    loadExpertSelected(page);
                }

                @Override
                public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                    loadExpertSelected(page);
                }
            });
        }

        // Starts the first load without the user having to pull.
        mRvContent.manualRefresh();

    }

    /**
     * Fetches one page of 10 items. Example: if page 1 returns 10 items, the adapter holds 11 rows
     * (the header plus 10), and page 2 then appends its 10 items with no header.
     */
    private void loadExpertSelected(final int page) {
        addRequest(RequestManager.get().getFundExpertSelect(page, 10, new SimpleResponseResultListener<List<FundExpertSelected>>() {
            @Override
            public void onSuccess(List<FundExpertSelected> data) {
                // A response can arrive after the adapter field has been cleared, so the null
                // check keeps a late callback from touching it.
                if (mInnerAdapter != null) {
                    // The header is added only when page 1 has data, so an empty first page shows
                    // an empty list rather than a lone intro row. It is inserted at index 0 of the
                    // returned list itself.
                    if (page == 1 && !ToolUtil.isListEmpty(data)) {
                        FundExpertSelected head = new FundExpertSelected();
                        head.setType(-1);
                        data.add(0, head);
                    }
                    if (page == 1) {
                        mInnerAdapter.updateData(data);
                    } else {
                        mInnerAdapter.addMore(data);
                    }
                    // This receives the list after the header was inserted, so a full first page
                    // is passed here as 11 items.
                    mRvContent.setLoadMoreEnable(data);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRvContent.compelete();
            }
        }));
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_title_pullrecyclerview;
    }

    /**
     * Maps rows to two view types: 1 for the header (type -1) and 2 for all other items. The
     * holder class and the layout are both chosen from that view type.
     */
    private class InnerAdapter extends BaseRecyclerViewAdapter<FundExpertSelected> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType(int position, FundExpertSelected data) {
            if (data.getType() == -1) {
                return 1;
            }
            return 2;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int
                viewType) {
            if (viewType == 1) {
                return new InnerIntroductionViewHolder(itemView, viewType);
            }
            return new InnerItemViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            // Any view type other than 1 uses the normal item layout, so only the header gets the
            // intro layout.
            if (viewType != 1) {
                return R.layout.include_item_fund_index_experts_selected;
            }
            return R.layout.include_item_fund_index_experts_selected_intro;
        }
    }

    private class InnerItemViewHolder extends BaseRecyclerViewHolder<FundExpertSelected> {

        /**
         * Field initializers run only after the super constructor returns, so itemView is already
         * set when these findViewById calls execute.
         */
        RoundedImageView iv = (RoundedImageView) findViewById(R.id.iv_cover);
        TextView themeName = (TextView) findViewById(R.id.tv_project_type);
        TextView desc = (TextView) findViewById(R.id.tv_project_desc);
        TextView recommend = (TextView) findViewById(R.id.tv_recommend);

        InnerItemViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void onBindData(FundExpertSelected data, int position) {
            // The cover image loads from the full image URL built from the item's picture path,
            // with its corner radius converted from 6 dp to pixels.
            ImageLoaderManager.INSTANCE.loadCircleImage(iv, HttpUrlUtil
                    .getFullImgURL(data.getPicUrl()), DisplayUtils.dip2px(6.0F));
            themeName.setText(data.getHeadLink());
            desc.setText(data.getSubTitle());
            recommend.setText(data.getType() == 0 ? getString(R.string.high_recommend) : getString(R.string.special_topic));
            ViewUtil.setTextViewDrawable(recommend, data.getType() == 0 ? R.mipmap.ic_fund_index_recommend : R.mipmap.ic_fund_index_theme, 0, 0, 0);
            ViewUtil.setViewsVisible(data.getType() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The header row shows only its static layout, so there is nothing to bind.
     */
    private class InnerIntroductionViewHolder extends BaseRecyclerViewHolder<FundExpertSelected> {

        InnerIntroductionViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void onBindData(FundExpertSelected data, int position) {

        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
