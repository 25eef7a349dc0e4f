/*
 * Puts a vertical RecyclerView and an overlaid empty text inside a pull-to-refresh frame, and
 * drives paging from two triggers. A pull or manualRefresh reaches performRefresh, which asks the
 * listener for page 1. Scrolling to the last item reaches performLoadMore, which asks an
 * OnRefreshListener for the next page. mCurrentStatus keeps the two triggers apart and blocks
 * repeats until the caller ends the load with compelete(), which sets the state back to NORMAL.
 * The caller's rows sit behind a HeaderAdapter inside a ConcatAdapter, so header views scroll with
 * the list and count toward both its end and its emptiness.
 */
package com.belvitix.ui.widget.pullrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.ui.widget.pullrecyclerview.config.Mode;
import com.belvitix.ui.widget.pullrecyclerview.config.PullMode;
import com.belvitix.ui.widget.pullrecyclerview.config.PullState;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnPullRefreshListener;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull-to-refresh RecyclerView that also loads the next page when scrolled to its end.
 * Pages count from 1: a refresh asks for page 1, each load-more for the page after the last one
 * asked for. Every load ends with compelete(), which closes the header and shows the empty text
 * when the list has no rows.
 */
public class PYPullRecyclerView extends PtrClassicFrameLayout {

    /**
     * Rows asked for per page unless setRequestRows says otherwise.
     */
    public static final int DEFAULT_REQUEST_ROWS = 10;

    private final RecyclerView mRecyclerView;
    private final TextView mEmptyView;
    private final HeaderAdapter mHeaderAdapter = new HeaderAdapter();
    /**
     * The caller's adapter as given; the RecyclerView holds it wrapped behind the header adapter.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Only an OnRefreshListener gets load-more calls; a plain OnPullRefreshListener gets refreshes
     * only.
     */
    private OnPullRefreshListener mOnRefreshListener;
    private OnCompeleteFinishListgener mOnCompeleteFinishListgener;

    private Mode mMode = Mode.BOTH;
    private PullMode mPullMode = PullMode.FROM_START;
    private PullState mCurrentStatus = PullState.NORMAL;
    /**
     * Off until it is set; the list variant of setLoadMoreEnable derives it from the size of the
     * last page.
     */
    private boolean mLoadMoreEnable;
    private int mRequestRows = DEFAULT_REQUEST_ROWS;
    /**
     * The page last asked for: reset to 1 by a refresh and raised by each load-more before the
     * call is made.
     */
    private int mCurrentPage = 1;

    public PYPullRecyclerView(Context context) {
        this(context, null);
        // Not inflated from xml: header and content are in place, so finish as the inflater would.
        onFinishInflate();
    }

    public PYPullRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PYPullRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list and the empty text share one FrameLayout; the text is added last, so it lies
        // over the list when shown.
        FrameLayout content = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        content.addView(mRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(Color.GRAY);
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyView.setVisibility(View.GONE);
        content.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setLastUpdateTimeRelateObject(this);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View contentView, View header) {
                // Pulling is blocked while a load-more runs. It is otherwise allowed only when the
                // RecyclerView can't scroll further up; the list itself is checked because it, not
                // the wrapping FrameLayout, is what scrolls.
                return mCurrentStatus != PullState.LOADING_MORE
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                performRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a dy > 0 scroll checks for the end. Repeated hits during one scroll are
                // dropped by performLoadMore while its state is LOADING_MORE.
                if (dy > 0 && isScrolledToEnd()) {
                    performLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Also checked when scrolling stops, so a fling that comes to rest on the last
                // item still triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolledToEnd()) {
                    performLoadMore();
                }
            }
        });
    }

    private boolean isScrolledToEnd() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // A layout manager that isn't a LinearLayoutManager (GridLayoutManager is one) never
        // triggers load-more, and neither does a list with no items.
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getItemCount() == 0) {
            return false;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The count includes header rows. With 2 headers and 10 rows there are 12 items, so the
        // end is reached once position 11 is visible.
        return last >= layoutManager.getItemCount() - 1;
    }

    private void performRefresh() {
        // A refresh always starts again from page 1. Without a listener it ends at once, so the
        // header closes.
        mPullMode = PullMode.FROM_START;
        mCurrentStatus = PullState.REFRESHING;
        mCurrentPage = 1;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshing(this, mRecyclerView, mCurrentPage, mRequestRows);
        } else {
            compelete();
        }
    }

    private void performLoadMore() {
        // Load-more needs mode BOTH, the enable flag, a NORMAL state and a listener that can take
        // onLoadMore. If any check fails, the trigger is dropped and the page stays as it is.
        if (mMode != Mode.BOTH || !mLoadMoreEnable || mCurrentStatus != PullState.NORMAL
                || !(mOnRefreshListener instanceof OnRefreshListener)) {
            return;
        }
        mPullMode = PullMode.FROM_BOTTOM;
        mCurrentStatus = PullState.LOADING_MORE;
        // Raised before the call, so after a refresh (page 1) the first load-more asks for page 2
        // and the next one for page 3.
        mCurrentPage++;
        ((OnRefreshListener) mOnRefreshListener).onLoadMore(this, mRecyclerView, mCurrentPage, mRequestRows);
    }

    /**
     * Starts a refresh from code: with the header shown when the view is laid out, at once
     * otherwise. Ignored while a load runs.
     */
    public void manualRefresh() {
        if (mCurrentStatus != PullState.NORMAL) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
        // Until the view is laid out and its header has height, performRefresh is called directly,
        // with no header shown.
        if (ViewCompat.isLaidOut(this) && getHeaderHeight() > 0) {
            autoRefresh();
        } else {
            performRefresh();
        }
    }

    /**
     * Ends the running refresh or load-more: closes the header, shows the empty text for an empty
     * list and tells the finish listener.
     */
    public void compelete() {
        // The header is closed only when the frame reports a refresh in progress; the state is
        // reset in every case.
        if (isRefreshing()) {
            refreshComplete();
        }
        // Back to NORMAL, so the next load-more or manualRefresh is accepted.
        mCurrentStatus = PullState.NORMAL;
        updateEmptyView();
        if (mOnCompeleteFinishListgener != null) {
            mOnCompeleteFinishListgener.onCompeleteFinish();
        }
    }

    private void updateEmptyView() {
        boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
        boolean hasText = mEmptyView.getText() != null && mEmptyView.getText().length() > 0;
        // The text shows only when there are no data rows, the text is not empty and there are no
        // header views. An empty adapter under one header therefore keeps it hidden.
        mEmptyView.setVisibility(empty && hasText && mHeaderAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnCompeleteFinishListgener(OnCompeleteFinishListgener listener) {
        mOnCompeleteFinishListgener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * More pages are expected only when the page just loaded was full, e.g. 20 rows of 20.
     */
    public void setLoadMoreEnable(List<?> pageData) {
        // Compared with the page size in effect now. With 10 rows per page, 7 returned turns
        // load-more off, 10 or more keep it on, and null turns it off; call setRequestRows first
        // if the size changes.
        mLoadMoreEnable = pageData != null && pageData.size() >= mRequestRows;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setRequestRows(int rows) {
        // Zero or negative values fall back to DEFAULT_REQUEST_ROWS.
        mRequestRows = rows > 0 ? rows : DEFAULT_REQUEST_ROWS;
    }

    public int getRequestRows() {
        return mRequestRows;
    }

    /**
     * REFRESH turns load-more off for good; BOTH allows it again.
     */
    public void setMode(Mode mode) {
        // Null means BOTH. Setting BOTH leaves the enable flag as it is, so after REFRESH
        // load-more stays off until setLoadMoreEnable turns it on.
        mMode = mode == null ? Mode.BOTH : mode;
        if (mMode == Mode.REFRESH) {
            mLoadMoreEnable = false;
        }
    }

    public Mode getMode() {
        return mMode;
    }

    public PullMode getPullMode() {
        return mPullMode;
    }

    public PullState getCurrentStatus() {
        return mCurrentStatus;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setEmptyViewText(String text) {
        mEmptyView.setText(text);
        // Checked again at once, so an empty list shows or hides the new text without waiting for
        // compelete().
        updateEmptyView();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        if (adapter == null) {
            // With no adapter, neither rows nor header views are shown.
            mRecyclerView.setAdapter(null);
            return;
        }
        // Header rows come first, so with N headers the caller's row 0 sits at list position N.
        // The same HeaderAdapter is reused on every call.
        mRecyclerView.setAdapter(new ConcatAdapter(mHeaderAdapter, adapter));
    }

    /**
     * The adapter given to setAdapter, without the header rows.
     */
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Adds a view above the rows; it scrolls with the list.
     */
    public void addHeaderView(View header) {
        // Works before or after setAdapter, because the header adapter is kept across calls; its
        // insert notice reaches the list through the ConcatAdapter when one is set.
        mHeaderAdapter.add(header);
        updateEmptyView();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Called after every compelete().
     */
    public interface OnCompeleteFinishListgener {
        void onCompeleteFinish();
    }

    /**
     * Serves each header view as a row with its own view type, so every header keeps its own
     * holder.
     */
    private static class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<View> mHeaders = new ArrayList<>();

        void add(View header) {
            mHeaders.add(header);
            notifyItemInserted(mHeaders.size() - 1);
        }

        /**
         * Position 0 maps to -1000 and position 2 to -1002; onCreateViewHolder reverses this to
         * find the view.
         */
        @Override
        public int getItemViewType(int position) {
            // Negative types so they never meet the types of the wrapped adapter.
            return -1000 - position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View header = mHeaders.get(-1000 - viewType);
            // A view can have only one parent, so a header still attached elsewhere is detached
            // before the list takes it.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // A view without layout params gets full width and its own height; params already set
            // are kept.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }

        /**
         * Headers are ready-made views, so there is nothing to bind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mHeaders.size();
        }
    }
}
