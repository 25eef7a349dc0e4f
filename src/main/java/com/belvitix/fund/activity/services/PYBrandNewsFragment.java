/*
 * Shows a paged list of brand news items and opens the one tapped in the in-app web view.
 * initViews builds an adapter over an empty list, wires the item click and the pull-to-refresh
 * listener, then calls manualRefresh. Both pull callbacks go through loadList, which asks
 * RequestManager for ten rows of a page. onLoadList then replaces or appends rows according to the
 * widget's current pull mode and re-enables load-more while the server total exceeds the rows
 * held. The optional "is_show_title_bar" argument from newInstance decides whether the base title
 * bar is shown.
 */
package com.belvitix.fund.activity.services;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.FoundData;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.config.PullMode;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment body; the list widget and the adapter are the only state shared between setup, the
 * request callbacks and row binding.
 */
public class PYBrandNewsFragment extends BaseFragment {

    @BindView(R.id.lrv_list)
    PYPullRecyclerView listView;

    /**
     * Created in initViews and later filled in place by onLoadList, so it must exist before any
     * response arrives.
     */
    private ListAdapter mAdapter;

    /**
     * Stores the title bar flag in the arguments bundle under the same key that initViews reads
     * back.
     */
    public static PYBrandNewsFragment newInstance(boolean isShowTitleBar) {

        PYBrandNewsFragment listFragment = new PYBrandNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_title_bar", isShowTitleBar);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initViews() {
        // With no arguments, for example when the fragment is built without newInstance, the title
        // bar's visibility is left untouched.
        if(getArguments() != null) {
            ViewUtil.setViewsVisible(getArguments().getBoolean("is_show_title_bar") ? View.VISIBLE : View.GONE, getTitleBarView());
        }
        // The adapter starts empty; rows arrive only through onLoadList after the first refresh.
        List<FoundData.FoundItem> list = new ArrayList<>();
        mAdapter = new ListAdapter(getLifecycleActivity(), list);
        listView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<FoundData.FoundItem>() {
            @Override
            public void onItemClick(View v, int position, FoundData.FoundItem item) {
                // Body content takes priority: an item with non-empty CONTENT is shown as an HTML
                // page built from title, create time and content, and LINK is only used when
                // CONTENT is empty. If both are empty the tap does nothing.
                if (item == null) {
                    return;
                }
                if (!TextUtils.isEmpty(item.getCONTENT())){
                    PYWebViewLauncher.getRouter(getContext())
                            .setTitle(getString(R.string.detail))
                            .setHtmlSource(item.getTITLE(),
                                    item.getCREATE_TIME(),
                                    "", item.getCONTENT()).start();
                } else if (!TextUtils.isEmpty(item.getLINK())) {
                    // The link is made absolute once and reused as both the page URL and the
                    // redirect URL, with the sub-title and small picture supplied for sharing.
                    String url = HttpUrlUtil.getFullURL(item.getLINK());
                    PYWebViewLauncher.getRouter(getLifecycleActivity())
                            .setUrl(url)
                            .setTitle(item.getTITLE())
                            .setContent(item.getSUB_TITLE())
                            .setShareImgUrl(item.getSMALL_PICTURE())
                            .setRedirectUrl(url)
                            .setShowShareButton(true)
                            .start();
                }
            }
        });
        // Refresh and load-more both call loadList with the page number the widget supplies; the
        // widget's maxPageSize is ignored because loadList always asks for 10.
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int maxPageSize) {
                loadList(page);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int maxPageSize) {
                loadList(page);
            }
        });
        // Triggers the first refresh through the listener above, so the list loads without a user
        // pull.
        listView.manualRefresh();
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    protected String getPageName() {
        // Fixed label returned as this screen's page name.
        return "品牌资讯";
    }

    /**
     * The page size is fixed at 10 rows per request.
     */
    private void loadList(final int page) {
        addRequest(RequestManager.get().getFoundList(page, 10, new OnHttpResultHandler<FoundData>() {
            @Override
            public void onSuccess(FoundData data) {
                // Results are dropped once the fragment is detached, so no adapter or error UI is
                // touched after that.
                if(!isFragmentDetach()) {
                    onLoadList(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(!isFragmentDetach()) {
                    onHttpError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                // Ends the widget's refresh or load-more state once the request finishes.
                listView.compelete();
            }
        }));
    }

    private void onLoadList(FoundData data) {
        // A pull from the start replaces all rows and a pull from the bottom appends them; any
        // other mode leaves the rows unchanged but still updates load-more below.
        if (listView.getPullMode() == PullMode.FROM_START) {
            mAdapter.updateData(data.getRows());
        } else if (listView.getPullMode() == PullMode.FROM_BOTTOM) {
            mAdapter.addMore(data.getRows());
        }
        // Example: total 25 with page size 10 gives 10 rows, then 20 (both below 25, so more is
        // allowed), then 25, at which point load-more is turned off.
        listView.setLoadMoreEnable(data.getTotal() > mAdapter.getItemCount());
    }

    /**
     * A single row type using layout_found_item for every position.
     */
    private class ListAdapter extends BaseRecyclerViewAdapter<FoundData.FoundItem> {

        ListAdapter(Context context, List<FoundData.FoundItem> entities) {
            super(context, entities);
        }

        @Override
        protected BaseRecyclerViewHolder<FoundData.FoundItem> getViewHolder(ViewGroup parent, View view, int viewType) {
            return new ListViewHolder(view, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.layout_found_item;
        }

        @Override
        protected int getViewType(int position, FoundData.FoundItem entity) {
            return 0;
        }

        /**
         * The field initializers run after super(itemView, viewType), so each findViewById looks
         * inside the item view handed to the constructor.
         */
        class ListViewHolder extends BaseRecyclerViewHolder<FoundData.FoundItem> {

            TextView tvTitle = findViewById(R.id.tv_title);
            ImageView imageView = findViewById(R.id.iv_image);
            TextView tvDate = findViewById(R.id.tv_date);

            ListViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
            }

            @Override
            public void onBindData(FoundData.FoundItem entity, int position) {
                // The row shows SUB_TITLE, not TITLE, and loads BIG_PICTURE, while the click
                // handler shares SMALL_PICTURE.
                tvTitle.setText(entity.getSUB_TITLE());
                tvDate.setText(entity.getCREATE_TIME());
                // The image URL is made absolute first, ic_error is passed for both drawable
                // arguments, and a 4dp corner radius is converted to pixels.
                ImageLoaderManager.INSTANCE.loadRoundImage(imageView, HttpUrlUtil.getFullImgURL(entity.getBIG_PICTURE()),
                        R.mipmap.ic_error, R.mipmap.ic_error, DisplayUtils.dip2px(4.0F));
            }
        }
    }
}
