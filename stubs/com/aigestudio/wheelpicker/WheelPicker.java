// Stand-in for WheelPicker (aigestudio, com.aigestudio.wheelpicker), which no registry serves.
// Only the members this app calls, written from its calls: a vertical wheel of texts, dragged with the
// finger, that snaps to one item and reports it as selected.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View implements IWheelPicker {

    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    private int mVisibleItemCount = 7;
    private boolean mCyclic;
    private int mItemTextColor = 0xFF888888;
    private int mSelectedItemTextColor = 0xFF000000;
    private int mItemTextSize;
    private int mItemSpace;
    private boolean mHasIndicator;
    private int mIndicatorSize = 2;
    private int mIndicatorColor = 0xFFEE3333;
    private boolean mHasCurtain;
    private boolean mHasAtmospheric;
    private boolean mCurved;
    private boolean mSameWidth;

    /** Finger offset in pixels while dragging; positive moves the wheel down (towards earlier items). */
    private float mScrollOffset;
    private float mLastY;
    private OnWheelChangeListener mOnWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mSelectedItemPosition > mData.size() - 1) {
            mSelectedItemPosition = Math.max(0, mData.size() - 1);
        }
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        if (mData.isEmpty()) {
            mSelectedItemPosition = 0;
            return;
        }
        mSelectedItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollOffset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public int getCurrentItemPosition() {
        return mSelectedItemPosition;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    public void setSameWidth(boolean sameWidth) {
        mSameWidth = sameWidth;
        requestLayout();
    }

    @Override
    public void setVisibleItemCount(int count) {
        // Always odd, so one item sits in the middle.
        mVisibleItemCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    @Override
    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        invalidate();
    }

    @Override
    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    @Override
    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    @Override
    public void setItemTextSize(int size) {
        mItemTextSize = size;
        requestLayout();
    }

    @Override
    public void setItemSpace(int space) {
        mItemSpace = space;
        requestLayout();
    }

    @Override
    public void setIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    @Override
    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        invalidate();
    }

    @Override
    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    @Override
    public void setCurtain(boolean hasCurtain) {
        mHasCurtain = hasCurtain;
        invalidate();
    }

    @Override
    public void setAtmospheric(boolean hasAtmospheric) {
        mHasAtmospheric = hasAtmospheric;
        invalidate();
    }

    @Override
    public void setCurved(boolean isCurved) {
        // Items are drawn flat; the flag is kept.
        mCurved = isCurved;
    }

    private int itemHeight() {
        return mItemTextSize + mItemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(mItemTextSize);
        float maxWidth = 0;
        for (Object item : mData) {
            maxWidth = Math.max(maxWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * mVisibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mData.size();
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (mHasCurtain) {
            mPaint.setColor(0x22000000 | (mIndicatorColor & 0x00FFFFFF));
            canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
        }
        if (size > 0) {
            mPaint.setTextSize(mItemTextSize);
            int half = mVisibleItemCount / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int position = mSelectedItemPosition + i;
                if (mCyclic) {
                    position = ((position % size) + size) % size;
                } else if (position < 0 || position >= size) {
                    continue;
                }
                float y = centerY + i * itemHeight + mScrollOffset;
                boolean selected = i == 0 && Math.abs(mScrollOffset) < itemHeight / 2f;
                mPaint.setColor(selected ? mSelectedItemTextColor : mItemTextColor);
                if (mHasAtmospheric && !selected) {
                    float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f + 1));
                    mPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
                }
                canvas.drawText(String.valueOf(mData.get(position)), centerX,
                        y - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
            }
        }
        if (mHasIndicator) {
            mPaint.setColor(mIndicatorColor);
            mPaint.setAlpha(255);
            canvas.drawRect(0, centerY - itemHeight / 2f - mIndicatorSize / 2f, getWidth(),
                    centerY - itemHeight / 2f + mIndicatorSize / 2f, mPaint);
            canvas.drawRect(0, centerY + itemHeight / 2f - mIndicatorSize / 2f, getWidth(),
                    centerY + itemHeight / 2f + mIndicatorSize / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastY = event.getY();
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Whole items dragged past the centre move the selection.
                int itemHeight = itemHeight();
                while (mScrollOffset >= itemHeight / 2f && canMove(-1)) {
                    mSelectedItemPosition = move(-1);
                    mScrollOffset -= itemHeight;
                }
                while (mScrollOffset <= -itemHeight / 2f && canMove(1)) {
                    mSelectedItemPosition = move(1);
                    mScrollOffset += itemHeight;
                }
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrolled((int) (mSelectedItemPosition * itemHeight - mScrollOffset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel jumps straight to the item nearest the centre, with no
                // fling or animation, unlike the library's wheel, which keeps scrolling at the
                // finger's speed before it settles.
                mScrollOffset = 0;
                invalidate();
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    mOnWheelChangeListener.onWheelSelected(mSelectedItemPosition);
                }
                onItemSelected(mSelectedItemPosition);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Hook for subclasses: the wheel came to rest on this item.
     */
    protected void onItemSelected(int position) {
    }

    private boolean canMove(int step) {
        int next = mSelectedItemPosition + step;
        return mCyclic || (next >= 0 && next < mData.size());
    }

    private int move(int step) {
        int size = mData.size();
        return (((mSelectedItemPosition + step) % size) + size) % size;
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
