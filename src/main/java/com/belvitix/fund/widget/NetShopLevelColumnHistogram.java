/*
 * Draws a bar chart with one filled column per InnerOption, sized by its ratio and painted in its
 * color, a grey divider under the bars, and three text lines below each column. setData stores a
 * Builder and requests a redraw. Each onDraw rereads the view size, rebuilds rectangles and paints
 * when asked, then draws the line, the bars and the text in that order. When the option sets
 * startAnima, the first draw after setData starts a 2.5 second animation that grows the bars from
 * the bottom and fades them in.
 */
package com.belvitix.fund.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 柱状分布图 支持长度设置
 */

public class NetShopLevelColumnHistogram extends View {
    private Paint linePaint;
    private List<Paint> mPaints;
    private int drawWidth;
    private int columnWidth;
    private int columnPadding;
    private int innerPadding;
    private int drawHeight;

    /**
     * Height kept below the bars for the text lines; set to 80dp on the first prepareDraw.
     */
    private int textContentHeight;
    private List<Rect> mLocations;
    private Builder mBuilder;
    /**
     * Set by setData and never cleared here, so after the first setData both lists are rebuilt on
     * every draw.
     */
    private boolean needReDraw;
    private Paint mainTextPaint;
    private Paint subTextPaint;
    private float currentProgress;
    private volatile boolean isInAnima;
    /**
     * Set when an animation ends; setData clears it so the next draw plays the animation again.
     */
    private boolean hasPlayAnima;

    public NetShopLevelColumnHistogram(Context context) {
        this(context, null);
    }

    public NetShopLevelColumnHistogram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetShopLevelColumnHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is allocated; drawing stops early because no builder is
        // set.
        if (isInEditMode()) return;
        columnPadding = DisplayUtils.dip2px(25);
        innerPadding = DisplayUtils.dip2px(12);
        mPaints = new ArrayList<>();
        mLocations = new ArrayList<>();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DisplayUtils.dip2px(1));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(0xFFD6D6D6);

        mainTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainTextPaint.setColor(0xFF000000);
        mainTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mainTextPaint.setTextSize(DisplayUtils.sp2px(14));

        subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subTextPaint.setColor(0xFF000000);
        subTextPaint.setTextSize(DisplayUtils.sp2px(14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepareDraw()) return;
        // Started from onDraw, where sizes and data are known. hasPlayAnima and isInAnima limit it
        // to one run per setData.
        if (mBuilder != null && mBuilder.mOption.startAnima && !hasPlayAnima) startAnima();
        drawDividerLine(canvas);
        drawHistogram(canvas);
        drawText(canvas);
    }

    /**
     * Each update stores the eased fraction and invalidates, which calls onDraw again. The end
     * callback marks the run as played and resets the fraction, so later draws use the full
     * rectangles.
     */
    private void startAnima() {
        if (isInAnima) return;
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1F);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isInAnima = false;
                hasPlayAnima = true;
                currentProgress = 0;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isInAnima = true;
                currentProgress = 0;
            }
        });
        animator.setDuration(2500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentProgress = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.start();
    }

    private void drawDividerLine(Canvas canvas) {
        canvas.drawLine(0, drawHeight - textContentHeight, drawWidth, drawHeight - textContentHeight, linePaint);
    }

    private void drawHistogram(Canvas canvas) {
        for (int index = 0; index < mLocations.size(); index++) {
            final Paint paint = mPaints.get(index);
            final Rect rect = mLocations.get(index);
            int topY = rect.top;
            if (mBuilder != null && mBuilder.mOption.startAnima && isInAnima) {
                // The top moves up from the bottom edge: at fraction 0.5, a 200 px bar shows its
                // lower 100 px.
                topY = (int) (rect.bottom - rect.height() * currentProgress);
            }
            // The paints are reused, so alpha is set back to opaque outside an animation.
            paint.setAlpha(isInAnima ? (int) (255 * currentProgress) : 255);
            canvas.drawRect(rect.left, topY, rect.right, rect.bottom, paint);
        }
    }

    /**
     * needReDraw forces new rectangles and paints on the next draw; postInvalidate allows this to
     * be called off the UI thread.
     */
    public void setData(Builder builder) {
        mBuilder = builder;
        if (builder.mOption.startAnima) {
            hasPlayAnima = false;
        }
        needReDraw = true;
        postInvalidate();
    }

    private void drawText(Canvas canvas) {
        for (int index = 0; index < mLocations.size(); index++) {
            final Rect locationRect = mLocations.get(index);
            final int left = locationRect.left;
            // The three lines sit 40, 80 and 120 raw pixels below the bar bottom, start at the
            // bar's left edge and use the option at the same index.
            final int topY = locationRect.bottom + 40;
            final int bottomY = topY + 40;
            final InnerOption option = mBuilder.mOption.mOptionList.get(index);
            canvas.drawText(option.mainDescribe, left, topY, mainTextPaint);
            canvas.drawText(option.subDescribe, left, bottomY, subTextPaint);
            canvas.drawText(option.thirdDescribe, left, bottomY + 40, subTextPaint);
        }
    }

    /**
     * Returns false when there is nothing to draw. Sizes are read from the current view size on
     * every call, so a later resize is picked up.
     */
    private boolean prepareDraw() {
        if (mBuilder == null || ToolUtil.isListEmpty(mBuilder.mOption.mOptionList)) return false;
        // 计算宽高
        drawWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        drawHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (textContentHeight == 0) textContentHeight = DisplayUtils.dip2px(80);

        // 计算柱状和悬浮字的位置
        if (ToolUtil.isListEmpty(mLocations) || needReDraw) calculateLocations(mBuilder.mOption.mOptionList);
        // 创建画笔
        if (ToolUtil.isListEmpty(mPaints) || needReDraw) createPaints(mBuilder.mOption.mOptionList);
        // The counts match only when there are as many rectangles as options: 4 and 4 give 12 and
        // 12, while 3 rectangles against 4 options give 9 and 10, so nothing is drawn.
        final int targetCount = mLocations.size() * 3; // 位置列表与构造列表数量必须相同
        final int realCount = mLocations.size() + mLocations.size() + mBuilder.mOption.mOptionList.size();
        return targetCount == realCount;
    }

    private void calculateLocations(List<InnerOption> options) {
        if (!ToolUtil.isListEmpty(mLocations)) {
            if (mLocations == null) mLocations = new ArrayList<>();
            mLocations.clear();
        }
        final int scaleHeight = drawHeight - textContentHeight;
        // Width 600, 3 options, a gap of 50 and an inner padding of 24 give (600 - 100 - 48) / 3 =
        // 150 px per column; integer division drops any remainder.
        columnWidth = (drawWidth - columnPadding * (options.size() - 1) - 2 * innerPadding) / options.size();
        for (int index = 0; index < options.size(); index++) {
            final InnerOption option = options.get(index);
            final boolean isFirst = index == 0;
            final Rect rect = new Rect();
            // In that example the columns start at 24, 224 and 424; the first-column case equals
            // the general formula.
            final int startX = isFirst ? innerPadding : innerPadding + (columnWidth + columnPadding) * index;
            // All bottoms sit on the divider. With a 400 px bar area, ratio 0.25 puts the top at
            // 300.
            rect.set(startX, (int) (scaleHeight * (1 - option.ratio)), startX + columnWidth, scaleHeight);
            mLocations.add(rect);
        }
    }

    private void createPaints(List<InnerOption> options) {
        if (!ToolUtil.isListEmpty(mPaints)) {
            if (mPaints == null) mPaints = new ArrayList<>();
            mPaints.clear();
        }
        // One paint per option, in the same order as the rectangles, so drawHistogram can pair
        // them by index.
        for (InnerOption option : options) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(option.color);
            mPaints.add(paint);
        }
    }

    public static class Builder {
        Option mOption;

        public static class Option {
            List<InnerOption> mOptionList;
            boolean startAnima;
        }
    }

    static class InnerOption {
        int color;
        float ratio; // 0-1
        String mainDescribe;
        String subDescribe;
        String thirdDescribe;
    }
}
