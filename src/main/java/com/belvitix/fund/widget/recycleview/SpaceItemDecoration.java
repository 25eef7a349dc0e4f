/*
 * Only sets item offsets and draws nothing, so whatever is behind the list shows through the gap.
 * The axis is chosen on each call from the list's current layout manager: a horizontal
 * LinearLayoutManager puts the gap on the right, and any other layout manager, or none, puts it
 * below.
 */
package com.belvitix.fund.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space of a fixed size (pixels) between the items of a list: below each item of a vertical
 * list, right of each item of a horizontal one, none after the last item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 3 items, positions 0 and 1 get the space; position 2, and any view not yet
        // bound, get none.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, mSpace, 0);
        } else {
            outRect.set(0, 0, 0, mSpace);
        }
    }
}
