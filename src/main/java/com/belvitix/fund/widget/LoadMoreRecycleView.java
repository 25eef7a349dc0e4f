/*
 * A RecyclerView that asks a listener for more data when scrolling stops with the last row
 * visible, and swaps itself with an empty view when its adapter has no rows. An inner scroll
 * listener records the last visible position on each scroll, checks it once the list goes idle,
 * then calls back into onScrollToBottom. LoadMoreAdapter reads the load-more flag to add or remove
 * its trailing row.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LoadMoreRecycleView extends RecyclerView {

    private View mEmptyView;

    /**
     * Read by LoadMoreAdapter to decide whether a trailing load-more row exists, and by
     * onScrollToBottom to decide whether to call the listener.
     */
    private boolean loadMoreEnable = true;

    private boolean loadingData = false;

    private OnLoadMoreListener loadMoreListener;

    public LoadMoreRecycleView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registered once per instance by every constructor; the anonymous callback forwards the
        // bottom event to this view.
        this.addOnScrollListener(new LoadMoreRecycleView.OnRcvScrollListener(new LoadMoreRecycleView.OnScrollBottomListener() {
            @Override
            public void onBottom() {
                LoadMoreRecycleView.this.onScrollToBottom();
            }
        }));
    }

    private void onScrollToBottom() {
        // Every stop at the bottom asks for the next page; there is no in-flight guard.
        if (loadMoreEnable && loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        // Runs the empty check at once, so an empty view set after the adapter still gets the
        // right visibility.
        emptyObserver.onChanged();
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /**
     * Notifies the adapter so its row count is recomputed and the load-more row appears or
     * disappears at once.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        loadingData = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Detaches the empty observer from the previous adapter before switching, so that
        // adapter's later changes no longer toggle visibility here. The check at the end then
        // applies the new adapter's state, or leaves visibility as it is when the adapter is null.
        if (this.getAdapter() != null && this.getAdapter().hasObservers()) {
            this.getAdapter().unregisterAdapterDataObserver(this.emptyObserver);
        }

        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.emptyObserver);
        }
        this.emptyObserver.onChanged();
    }

    /**
     * Shows mEmptyView and hides this list with GONE when the adapter reports zero rows, and does
     * the reverse otherwise. It does nothing until both the adapter and the empty view are set.
     */
    private RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && mEmptyView != null) {
                if (adapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    LoadMoreRecycleView.this.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    LoadMoreRecycleView.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    interface OnScrollBottomListener {
        void onBottom();
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    /*
    * RecyclerView滚动监听 监听底部
    * */
    static class OnRcvScrollListener extends OnScrollListener {

        private int currentScrollState = 0; // 当前滚动状态
        /**
         * Updated on every onScrolled call and read when scrolling becomes idle; for a staggered
         * grid it is the largest last position across spans.
         */
        private int lastVisibleItemPosition;
        private int[] lastPositions;
        LoadMoreRecycleView.OnRcvScrollListener.LAYOUT_MANAGER_TYPE layoutManagerType;

        private LoadMoreRecycleView.OnScrollBottomListener bottomListener;

        OnRcvScrollListener(LoadMoreRecycleView.OnScrollBottomListener bottomListener) {
            this.bottomListener = bottomListener;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // The manager type is detected on the first scroll and then reused. GridLayoutManager
            // extends LinearLayoutManager, so grids take the LINEAR branch; any other manager
            // throws.
            if (layoutManagerType == null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    layoutManagerType = LoadMoreRecycleView.OnRcvScrollListener.LAYOUT_MANAGER_TYPE.LINEAR;
                } else if (layoutManager instanceof GridLayoutManager) {
                    layoutManagerType = LoadMoreRecycleView.OnRcvScrollListener.LAYOUT_MANAGER_TYPE.GRID;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    layoutManagerType = LoadMoreRecycleView.OnRcvScrollListener.LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
                } else {
                    throw new RuntimeException(
                            "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }
            }

            switch (layoutManagerType) {
                case LINEAR:
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case GRID:
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case STAGGERED_GRID:
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    if (lastPositions == null) {
                        // Allocated once with one slot per span and refilled on each scroll.
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItemPosition = findMax(lastPositions);
                    break;
            }

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            currentScrollState = newState;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // getChildCount counts attached children, so an empty list never triggers. With 10
            // items plus a load-more row, totalItemCount is 11, and the bottom fires when
            // scrolling stops with position 10 or beyond visible.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // 停止滚动时判断是否滚动到底部
            if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItemPosition >= totalItemCount - 1) {
                onBottom();
            }
        }

        void onBottom() {
            if (bottomListener != null)
                bottomListener.onBottom();
        }

        /**
         * Reads index 0 first, so the array must hold at least one entry; a span count of one or
         * more provides it.
         */
        private int findMax(int[] lastPositions) {
            int max = lastPositions[0];
            for (int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }

        public enum LAYOUT_MANAGER_TYPE {
            LINEAR,
            GRID,
            STAGGERED_GRID
        }
    }

}
