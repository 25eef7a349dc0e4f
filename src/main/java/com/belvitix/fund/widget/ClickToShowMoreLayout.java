/*
 * Builds a vertical layout: a content TextView capped at mMaxLines and a link TextView that
 * toggles mExpanded. Line counts exist only after layout, so setText and setMaxLines post
 * updateMoreVisibility to run once the content is laid out. That check decides whether the link
 * shows.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A long text folded to a few lines with a "展开" (more) link under it; the link unfolds the whole
 * text and becomes "收起" (less). The link shows only when the text does not fit.
 */
public class ClickToShowMoreLayout extends LinearLayout {

    private static final int DEFAULT_MAX_LINES = 3;

    private final TextView mTvContent;
    private final TextView mTvMore;
    private int mMaxLines = DEFAULT_MAX_LINES;
    /**
     * Reset to folded by every setText.
     */
    private boolean mExpanded;

    public ClickToShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickToShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvContent = new TextView(context);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setTextColor(0xFF666666);
        mTvContent.setMaxLines(mMaxLines);
        addView(mTvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTvMore = new TextView(context);
        mTvMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvMore.setTextColor(Color.BLUE);
        mTvMore.setGravity(Gravity.END);
        mTvMore.setText("展开");
        mTvMore.setVisibility(GONE);
        mTvMore.setOnClickListener(v -> setExpanded(!mExpanded));
        addView(mTvMore, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mExpanded = false;
        mTvContent.setMaxLines(mMaxLines);
        mTvContent.setText(text);
        mTvMore.setText("展开");
        // Posted because the layout for the new text is not built yet; checking now would read the
        // old layout or null.
        mTvContent.post(this::updateMoreVisibility);
    }

    public CharSequence getText() {
        return mTvContent.getText();
    }

    public void setClickTextColor(int color) {
        mTvMore.setTextColor(color);
    }

    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
        // While unfolded, the new limit is only stored and takes effect on the next fold.
        if (!mExpanded) {
            mTvContent.setMaxLines(maxLines);
        }
        mTvContent.post(this::updateMoreVisibility);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        // Integer.MAX_VALUE lifts the line limit. The link's visibility is not recomputed here; it
        // stays visible, as it had to be to receive the click.
        mTvContent.setMaxLines(expanded ? Integer.MAX_VALUE : mMaxLines);
        mTvMore.setText(expanded ? "收起" : "展开");
    }

    private void updateMoreVisibility() {
        if (mExpanded) {
            // Unfolded text always keeps the link so it can be folded again.
            mTvMore.setVisibility(VISIBLE);
            return;
        }
        android.text.Layout layout = mTvContent.getLayout();
        // Folded means more lines than the limit, or an ellipsized last line; with no layout yet
        // the link stays hidden.
        boolean folded = layout != null && (layout.getLineCount() > mMaxLines
                || (layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0));
        mTvMore.setVisibility(folded ? VISIBLE : GONE);
    }
}
