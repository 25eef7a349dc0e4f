/*
 * Horizontal bar of equally wide text tabs inside a rounded 1dp border in the primary colour. The
 * selected tab is filled with that colour and shows white text. setTitles rebuilds the tabs, and
 * setSelectedIndex recolours every tab and tells the listener only when the index really changed.
 * When bound to a ViewPager, a tap selects the tab and turns the page, and a page change selects
 * the tab. Because the second call carries the same index, the listener fires only once per
 * change.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvitix.fund.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Segmented tabs (e.g. 公告 / 通知) in one outlined bar; the chosen segment is filled. Bound to a
 * ViewPager, a tap turns the page and a swipe moves the selection.
 */
public class SegmentView extends LinearLayout {

    /**
     * Holds the same TextViews as the layout's children, in index order.
     */
    private final List<TextView> mTabs = new ArrayList<>();
    private int mSelectedIndex;
    private int mColor;
    private ViewPager mViewPager;
    private OnSegmentSelectedListener mListener;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Read once, so the border and the tab colours share this value.
        mColor = getResources().getColor(R.color.colorPrimary);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), mColor);
        border.setCornerRadius(dp(4));
        setBackground(border);
    }

    public void setTitles(List<String> titles) {
        // Every child view is removed, not just the tabs added here.
        removeAllViews();
        mTabs.clear();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the loop index is captured by the click lambda.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(16), dp(6), dp(16), dp(6));
            tab.setText(titles.get(i));
            tab.setOnClickListener(v -> {
                // The selection is set before turning the page, so the pager's onPageSelected
                // finds no change and does not notify the listener again.
                setSelectedIndex(index);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabs.add(tab);
            // Width 0 with weight 1 splits the bar equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the earlier selection if it is still in range, otherwise the last tab. A selection
        // of 3 with two new titles becomes 1, and an empty list gives 0. This call also styles the
        // new tabs.
        setSelectedIndex(Math.min(mSelectedIndex, Math.max(0, titles.size() - 1)));
    }

    public void bindViewPager(ViewPager viewPager) {
        // The field is stored even when null, which unbinds taps from any earlier pager.
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedIndex(position);
            }
        });
        // Syncs to the pager's current page. The listener is told only if that differs from the
        // current selection.
        setSelectedIndex(viewPager.getCurrentItem());
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Computed before the assignment. The colours are applied even when nothing changed, which
        // setTitles relies on to style fresh tabs.
        boolean changed = index != mSelectedIndex;
        mSelectedIndex = index;
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            // An index outside the tab range leaves every tab unselected.
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : mColor);
            tab.setBackgroundColor(selected ? mColor : Color.TRANSPARENT);
        }
        if (changed && mListener != null) {
            mListener.onSegmentSelected(index);
        }
    }

    public void setOnSegmentSelectedListener(OnSegmentSelectedListener listener) {
        this.mListener = listener;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }
}
