/*
 * Moves a pinned section header over a RecyclerView, pushing it up as the next section's first row
 * scrolls into it. bind must be called first: it stores the header and title listener and attaches
 * a scroll listener. On each scroll the listener finds the first visible position and, when the
 * adapter implements AdapterListener, reports that position through titleChange, asks whether the
 * next row starts a section, and lays the header out at a computed vertical offset. Other adapters
 * leave the header untouched.
 */
package com.belvitix.fund.widget;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class TitleRecyclerViewHelper {
    private View titleView;
    private ListTitleListener titleListener;
    public void bind(RecyclerView rcv, View childView, ListTitleListener l) {
        titleListener = l;
        titleView = childView;
        rcv.addOnScrollListener(new RcvScrollListener());
    }

    /**
     * Added to a row's top before it is compared with the header height; 0 by default.
     */
    private int topMargin = 0;

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    private class RcvScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Cached on the first scroll so the type checks run once; an unsupported layout manager
         * throws on that first scroll.
         */
        LoadMoreRecycleView.OnRcvScrollListener.LAYOUT_MANAGER_TYPE layoutManagerType;
        int firstVisibleItemPosition = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (titleView == null) {
                return;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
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
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    break;
                case GRID:
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    break;
                case STAGGERED_GRID:
                    // Staggered grids always treat position 0 as the first visible row.
                    firstVisibleItemPosition = 0;
                    break;
            }

            if (recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof AdapterListener)) {
                return;
            }

            boolean needShowTitle = false;
            // Guards the lookup so the adapter is never asked about a position past its last item.
            if (firstVisibleItemPosition+ 1 < recyclerView.getAdapter().getItemCount()) {
                needShowTitle = ((AdapterListener) recyclerView.getAdapter()).isItemShowTitle(firstVisibleItemPosition + 1);
            }

            int y = 0;
            if (titleListener != null) {
                titleListener.titleChange(firstVisibleItemPosition);
            }
            // Example: header height 40, topMargin 0, next section row top 25: 25 <= 40, so y = 25
            // - 40 = -15 and the header's bottom lands at 25, touching the incoming row; with row
            // top 50, y stays 0.
            if (needShowTitle && firstVisibleItemPosition < recyclerView.getAdapter().getItemCount() - 1) {
                // The pre-increment makes firstVisibleItemPosition point at the next row for the
                // rest of this call.
                View child = layoutManager.findViewByPosition(++firstVisibleItemPosition);
                if (child != null) {
                    int top = child.getTop();
                    if (top + topMargin <= titleView.getHeight()) {
                        y = top - titleView.getHeight() + topMargin;
                    }
                }
            } else {
                // Only used with a positive topMargin, when the first visible row itself starts a
                // section. Example: height 40, margin 10, top -60: -50 <= 40, y = -60 - 40 + 10 =
                // -90, which is below -40, so y is reset to 0.
                if (topMargin > 0 && firstVisibleItemPosition > 0) {
                    View child = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (child != null && ((AdapterListener) recyclerView.getAdapter()).isItemShowTitle(firstVisibleItemPosition)) {
                        int top = child.getTop();
                        if (top + topMargin <= titleView.getHeight()) {
                            y = top - titleView.getHeight() + topMargin;
                            if (y < -titleView.getHeight()) {
                                y = 0;
                            }
                        }
                    }
                }
            }

            // Sets the header's bounds directly; y is 0 unless a branch above moved it up.
            titleView.layout(0, y, titleView.getWidth(), y + titleView.getHeight());
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * 监控当前子View是否可以跟随RcvItem一起移动
     * 需要外层配合
     */
    public interface AdapterListener {
        boolean isItemShowTitle(int position);
    }

    /**
     * Only the title listener is cleared; the scroll listener stays attached and keeps positioning
     * the header.
     */
    public void destroy() {
        titleListener = null;
    }

    public interface ListTitleListener {
        void titleChange(int pos);
    }
}
