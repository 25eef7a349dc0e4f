/*
 * Paints one colour into gaps that getItemOffsets reserves after items, so layout space and
 * drawing use the same skip rule and the same thickness. All sizes are turned into pixels once in
 * the constructor. The three constructors all lead to the last one; a single margin id serves both
 * ends, and 0 means no inset. The last-item test compares adapter positions with the adapter's
 * item count, so it works even when only some rows are on screen.
 */
package com.belvitix.fund.widget.recycleview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Solid-colour divider between the items of a linear list. Colour, thickness and the optional inset
 * at both ends of the line are resources; no line is drawn after the last item.
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    /**
     * Line thickness in pixels, used both as the reserved gap and as the painted width.
     */
    private final int mSize;
    private final int mOrientation;
    private final int mMarginStart;
    private final int mMarginEnd;

    public LinearLayoutColorDivider(Resources resources, int colorResId, int sizeResId, int orientation) {
        // No inset: a margin id of 0 skips the lookup.
        this(resources, colorResId, sizeResId, orientation, 0);
    }

    /**
     * @param orientation     LinearLayoutManager.VERTICAL (lines under items) or HORIZONTAL (lines to the right)
     * @param marginResId     inset of the line from both list edges, 0 for none
     */
    public LinearLayoutColorDivider(Resources resources, int colorResId, int sizeResId, int orientation, int marginResId) {
        this(resources, colorResId, sizeResId, orientation, marginResId, marginResId);
    }

    /**
     * Insets given separately for the start (left / top) and end (right / bottom) of the line.
     */
    public LinearLayoutColorDivider(Resources resources, int colorResId, int sizeResId, int orientation,
                                    int marginStartResId, int marginEndResId) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Read once, so the paint keeps the colour it was given at construction.
        mPaint.setColor(resources.getColor(colorResId));
        mSize = resources.getDimensionPixelSize(sizeResId);
        mOrientation = orientation;
        // An id of 0 means no inset and is never looked up, since 0 is not a valid resource id.
        mMarginStart = marginStartResId == 0 ? 0 : resources.getDimensionPixelSize(marginStartResId);
        mMarginEnd = marginEndResId == 0 ? 0 : resources.getDimensionPixelSize(marginEndResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION covers a view that is being removed or is not yet bound to the adapter; such
        // a view gets no gap.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 5 items, positions 0 to 3 get the gap and position 4 (count - 1) gets
        // none; with no adapter the count is 0, so every position is at least -1 and nothing gets
        // a gap.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Any orientation other than VERTICAL is handled as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The insets shorten the line inside the padding: a width of 400 with no padding and
            // insets of 16 and 16 gives a line from 16 to 384.
            int left = parent.getPaddingLeft() + mMarginStart;
            int right = parent.getWidth() - parent.getPaddingRight() - mMarginEnd;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // Same skip rule as getItemOffsets, so a line is painted only where a gap was
                // reserved.
                if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Adding the translation keeps the line with its child while the child is moved by
                // an animation.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mSize, mPaint);
            }
        } else {
            int top = parent.getPaddingTop() + mMarginStart;
            int bottom = parent.getHeight() - parent.getPaddingBottom() - mMarginEnd;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same placement on the other axis, with the line to the right of the child.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mSize, bottom, mPaint);
            }
        }
    }
}
