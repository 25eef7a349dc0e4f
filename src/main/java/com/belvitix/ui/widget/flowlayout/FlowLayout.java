/*
 * Places children in rows that wrap when the next child would pass the content width. onMeasure
 * and onLayout walk the children with the same wrapping rule and both skip GONE ones, so the
 * measured rows match the placed ones. Each row is as tall as its tallest child, margins included.
 * Both passes cast every child's params to MarginLayoutParams, which the layout-params overrides
 * guarantee.
 */
package com.belvitix.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next child does not fit.
 * Child margins are respected.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no width limit, every child fits on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole spec with no width used, so it may be as
            // wide as the content area minus its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only when it already holds a child, so a child wider than the space
            // still gets a line of its own. E.g. with 300 available and three children 120 wide,
            // the third would make 360, so the lines are 240 and 120.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last line, which the loop leaves open.
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        totalHeight += lineHeight;

        // The width is the widest line plus padding, capped at the AT_MOST size; the height sums
        // line heights plus padding and is capped only under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxLineWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final width with the same rule as onMeasure; x is measured from the
        // left padding.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + childWidth > available) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            // The child gets its measured size, offset by its left and top margins, while its full
            // margins still count toward the line's width and height.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps margins when the params already carry them; plain params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain params makes addView convert them through
        // generateLayoutParams(LayoutParams), so the casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }
}
