/*
 * Draws a line chart from a LineChartConfig: a horizontal grid with value labels, x labels, and
 * one path per series with optional area fill, drawdown shading and highlight dots, plus a touch
 * cursor. start() computes the value range over all series, then maps every data point to a
 * PointInfo in pixels. onSizeChanged and onDraw redo that mapping when the size or the series
 * count changes. An optional animator reveals the lines from the left by clipping. Touch follows
 * the series named by the config's touch line name and reports the point at the same index in each
 * series to the config's touch listeners.
 */
package com.belvitix.ui.widget.linechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.linechart.line.PointInfo;
import com.belvitix.fund.widget.linechart.model.ILineChartInfo;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Line chart drawn from a LineChartConfig: y grid with formatted values, x labels, one line per
 * named series (colour and width from its points), highlighted points, drawdown ranges and a
 * touch line that reports the touched point of every series to its OnChartTouchListener
 * (STATE_SELECTED while touching, STATE_TOUCH_END when released).
 */
public class LineChartView extends View {

    /**
     * Fallback series colours, cycled by series index when the first point of a series gives
     * colour 0.
     */
    private static final int[] DEFAULT_COLORS = {0xFF3356D9, 0xFFF25A5A, 0xFFFFA200, 0xFF2BB673};
    private static final long ANIM_DURATION = 800;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private LineChartConfig mConfig;
    /**
     * One list per config line, in the same order, holding pixel positions; rebuilt by
     * computePoints.
     */
    private final List<List<PointInfo>> mPoints = new ArrayList<>();
    private double mMinValue;
    private double mMaxValue;
    /**
     * Revealed fraction of the plot width, from 0 to 1; it stays at 1 when there is no animation.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;
    /**
     * Index of the touched point, or -1 when no touch is active.
     */
    private int mTouchIndex = -1;

    /**
     * Plot area in pixels: inset 4 dp left and right, with one text line kept free above and one
     * text line plus 4 dp below.
     */
    private float mChartLeft;
    private float mChartTop;
    private float mChartRight;
    private float mChartBottom;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        int gridColor = 0xFFEEEEEE;
        // 0 stands for "unset", so a transparent colour from XML also falls back to gray; start()
        // later replaces it with the config's axis text colour.
        int axisTextColor = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
            textSize = a.getDimension(R.styleable.LineChartView_pyAxisTextSize, textSize);
            gridColor = a.getColor(R.styleable.LineChartView_pyGridColor, gridColor);
            axisTextColor = a.getColor(R.styleable.LineChartView_pyAxisTextColor, 0);
            a.recycle();
        }
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(axisTextColor != 0 ? axisTextColor : Color.GRAY);
        mGridPaint.setColor(gridColor);
        mGridPaint.setStrokeWidth(mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes the config; the chart shows it on start().
     */
    public LineChartView applyConfig(LineChartConfig config) {
        // Only stores the config; the value range is computed only in start().
        mConfig = config;
        return this;
    }

    public LineChartView start(LineChartConfig config) {
        applyConfig(config);
        start();
        return this;
    }

    /**
     * Shows the applied config, growing the lines from the left when the config asks for it.
     */
    public void start() {
        // Clears any touch cursor and stops a running animation before the new data is mapped.
        mTouchIndex = -1;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mConfig != null) {
            mTextPaint.setColor(mConfig.getAxisTextColor());
        }
        // The range must come before the points, since yOf scales by it.
        computeRange();
        computePoints();
        if (mConfig != null && mConfig.isAnimLine()) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // Progress starts at 0 so the first frame shows none of the lines; each update
            // repaints at the new fraction.
            mProgress = 0f;
            mAnimator.start();
        } else {
            mProgress = 1f;
        }
        invalidate();
    }

    public LineChartConfig getConfig() {
        return mConfig;
    }

    private void computeRange() {
        // With no points the range falls back to 0 to 1. It is then widened by 10% of the span on
        // each side: 2 to 12 becomes 1 to 13. A single value 50 pads by 5 to give 45 to 55, and a
        // single 0 pads by 1 to give -1 to 1.
        mMinValue = Double.MAX_VALUE;
        mMaxValue = -Double.MAX_VALUE;
        if (mConfig != null) {
            for (LineChartConfig.LineData line : mConfig.getLines()) {
                for (ILineChartInfo info : line.getPoints()) {
                    mMinValue = Math.min(mMinValue, info.getValue());
                    mMaxValue = Math.max(mMaxValue, info.getValue());
                }
            }
        }
        if (mMinValue > mMaxValue) {
            mMinValue = 0;
            mMaxValue = 1;
        }
        if (mMaxValue == mMinValue) {
            double pad = Math.max(1, Math.abs(mMaxValue) * 0.1);
            mMaxValue += pad;
            mMinValue -= pad;
        } else {
            double pad = (mMaxValue - mMinValue) * 0.1;
            mMaxValue += pad;
            mMinValue -= pad;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pixel positions depend on the view size, so they are redone on every resize.
        computePoints();
    }

    private void computePoints() {
        mPoints.clear();
        float textHeight = mTextPaint.getFontSpacing();
        mChartLeft = getPaddingLeft() + 4 * mDensity;
        mChartRight = getWidth() - getPaddingRight() - 4 * mDensity;
        mChartTop = getPaddingTop() + textHeight;
        mChartBottom = getHeight() - getPaddingBottom() - textHeight - 4 * mDensity;
        // With no config, or a plot area of zero size such as before the first layout, the point
        // lists stay empty; onDraw notices the size mismatch and retries.
        if (mConfig == null || mChartRight <= mChartLeft || mChartBottom <= mChartTop) {
            return;
        }
        // All series share the x scale of the longest one, so a shorter series ends early instead
        // of stretching. Index i therefore lands at the same x in every series, which the touch
        // cursor relies on.
        int maxCount = maxPointCount();
        for (LineChartConfig.LineData line : mConfig.getLines()) {
            List<PointInfo> points = new ArrayList<>();
            List<ILineChartInfo> data = line.getPoints();
            for (int i = 0; i < data.size(); i++) {
                PointInfo point = new PointInfo(data.get(i));
                point.set(xOf(i, maxCount), yOf(data.get(i).getValue()));
                points.add(point);
            }
            mPoints.add(points);
        }
    }

    private int maxPointCount() {
        int max = 0;
        for (LineChartConfig.LineData line : mConfig.getLines()) {
            max = Math.max(max, line.getPoints().size());
        }
        return max;
    }

    private float xOf(int index, int count) {
        // A single point sits in the middle of the plot.
        if (count <= 1) {
            return (mChartLeft + mChartRight) / 2f;
        }
        // E.g. with left 10, right 310 and 4 points, x is 10, 110, 210 and 310.
        return mChartLeft + (mChartRight - mChartLeft) * index / (count - 1);
    }

    private float yOf(double value) {
        // Linear map with mMinValue at the bottom and mMaxValue at the top. E.g. for range 0 to
        // 100, top 20 and bottom 220, value 25 gives y 170.
        return (float) (mChartBottom - (value - mMinValue) / (mMaxValue - mMinValue) * (mChartBottom - mChartTop));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mConfig == null) {
            return;
        }
        drawGrid(canvas);
        drawXLabels(canvas);
        List<LineChartConfig.LineData> lines = mConfig.getLines();
        // Catches a config whose series count changed since the last mapping, or a mapping made
        // before the view had a size.
        if (mPoints.size() != lines.size()) {
            computePoints();
        }
        canvas.save();
        // The clip reveals the lines from the left as mProgress grows, extending 8 dp past the
        // revealed width, so strokes and dots at the right edge stay whole at full progress. Grid,
        // labels and the touch cursor lie outside the save and always show in full.
        canvas.clipRect(0, 0, mChartLeft + (mChartRight - mChartLeft) * mProgress + mDensity * 8, getHeight());
        // plain lines first, main lines on top
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < lines.size() && i < mPoints.size(); i++) {
                LineChartConfig.LineData line = lines.get(i);
                // Pass 0 draws the non-main series and pass 1 the main ones; index i still pairs
                // each line with its points and its fallback colour.
                if (line.isMain() == (pass == 1)) {
                    drawLine(canvas, line, mPoints.get(i), i);
                }
            }
        }
        canvas.restore();
        drawTouch(canvas);
    }

    private void drawGrid(Canvas canvas) {
        // Rows are evenly spaced from the bottom (mMinValue) to the top (mMaxValue), each labelled
        // just above its line through the config's formatter. E.g. 5 rows over 0 to 100 give 0,
        // 25, 50, 75 and 100.
        int count = mConfig.getYAxesCount();
        for (int i = 0; i < count; i++) {
            float y = mChartBottom - (mChartBottom - mChartTop) * i / (count - 1);
            canvas.drawLine(mChartLeft, y, mChartRight, y, mGridPaint);
            double value = mMinValue + (mMaxValue - mMinValue) * i / (count - 1);
            canvas.drawText(mConfig.formatAxisValue(value), mChartLeft, y - 2 * mDensity, mTextPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        List<String> labels = mConfig.getXAxisLabels();
        if (labels.isEmpty()) {
            return;
        }
        // Labels sit one text line below the plot and are spread evenly over its width, whatever
        // the point count. Each is centred on its slot but clamped to stay within the plot edges.
        float baseline = mChartBottom + mTextPaint.getFontSpacing();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float width = mTextPaint.measureText(label);
            float x;
            if (labels.size() == 1) {
                x = mChartLeft;
            } else {
                float center = mChartLeft + (mChartRight - mChartLeft) * i / (labels.size() - 1);
                x = Math.max(mChartLeft, Math.min(mChartRight - width, center - width / 2f));
            }
            canvas.drawText(label, x, baseline, mTextPaint);
        }
    }

    private void drawLine(Canvas canvas, LineChartConfig.LineData line, List<PointInfo> points, int lineIndex) {
        if (points.isEmpty()) {
            return;
        }
        ILineChartInfo first = points.get(0).getInfo();
        // Colour and width come from the series' first point only. Width w maps to (max(1, w) + 1)
        // / 2 dp, so w 3 at density 2 gives 4 px.
        int color = first.getChatrLineColor() != 0 ? first.getChatrLineColor() : DEFAULT_COLORS[lineIndex % DEFAULT_COLORS.length];
        float width = Math.max(1, first.getChartLineWidth()) * mDensity / 2f + mDensity / 2f;

        // Drawdown shading is drawn before the path, so the line stays on top.
        if (mConfig.getStyle() == LineChartConfig.STYLE_MOVEMENTS_GROUP) {
            drawRedeemRanges(canvas, points, color);
        }

        Path path = new Path();
        path.moveTo(points.get(0).getX(), points.get(0).getY());
        for (int i = 1; i < points.size(); i++) {
            PointInfo prev = points.get(i - 1);
            PointInfo cur = points.get(i);
            // Both control points sit at the mid x, which gives flat tangents at every point, so a
            // segment never goes above or below the y of its two ends.
            if (mConfig.isCube()) {
                float midX = (prev.getX() + cur.getX()) / 2f;
                path.cubicTo(midX, prev.getY(), midX, cur.getY(), cur.getX(), cur.getY());
            } else {
                path.lineTo(cur.getX(), cur.getY());
            }
        }
        // Only a main series, in a style other than STYLE_NORMAL and with at least two points,
        // gets the area fill. The path is closed down to the plot bottom and filled with a
        // vertical gradient from the series colour at alpha 0x40 to fully transparent.
        if (line.isMain() && mConfig.getStyle() != LineChartConfig.STYLE_NORMAL && points.size() > 1) {
            Path area = new Path(path);
            area.lineTo(points.get(points.size() - 1).getX(), mChartBottom);
            area.lineTo(points.get(0).getX(), mChartBottom);
            area.close();
            mFillPaint.setShader(new LinearGradient(0, mChartTop, 0, mChartBottom,
                    (color & 0x00FFFFFF) | 0x40000000, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawPath(area, mFillPaint);
            // The shader is cleared because drawRedeemRanges fills with a plain colour through the
            // same paint.
            mFillPaint.setShader(null);
        }
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
        canvas.drawPath(path, mLinePaint);

        if (line.isDrawHighLight()) {
            for (PointInfo point : points) {
                ILineChartInfo info = point.getInfo();
                if (!info.isHightLight()) {
                    continue;
                }
                // A radius of 0 or less falls back to 3 dp. Type 2 draws a 1 dp ring; any other
                // type draws a filled dot.
                float radius = info.getHightLightRadius() > 0 ? info.getHightLightRadius() : 3 * mDensity;
                mPointPaint.setColor(info.getHightLightColor());
                if (info.getHighLightType() == 2) {
                    mPointPaint.setStyle(Paint.Style.STROKE);
                    mPointPaint.setStrokeWidth(mDensity);
                } else {
                    mPointPaint.setStyle(Paint.Style.FILL);
                }
                canvas.drawCircle(point.getX(), point.getY(), radius, mPointPaint);
            }
            // Back to fill, so drawTouch, which shares mPointPaint, draws solid dots.
            mPointPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Shades each run of drawdown points, from a first-redeem point to the next last-redeem one.
     */
    private void drawRedeemRanges(Canvas canvas, List<PointInfo> points, int color) {
        // Keeps the series RGB at a low alpha and shades the full plot height.
        mFillPaint.setColor((color & 0x00FFFFFF) | 0x22000000);
        float start = -1;
        for (PointInfo point : points) {
            if (!point.isDrawRedeem()) {
                continue;
            }
            // A run opens at its first drawdown point, or restarts at a first-redeem flag, and is
            // drawn when a last-redeem point closes it. Points without drawRedeem are ignored, and
            // a run that never closes is not drawn.
            if (start < 0 || point.isFirstRedeem()) {
                start = point.getX();
            }
            if (point.isLastRedeem()) {
                canvas.drawRect(start, mChartTop, point.getX(), mChartBottom, mFillPaint);
                start = -1;
            }
        }
    }

    private void drawTouch(Canvas canvas) {
        if (mTouchIndex < 0) {
            return;
        }
        float x = -1;
        // The configured radius is halved in dp, so 8 at density 2 gives 8 px.
        float radius = mConfig.getTouchPointRadius() * mDensity / 2f;
        mPointPaint.setColor(mConfig.getTouchPointColor());
        // A dot goes on every series with a point at the touched index. The vertical line uses the
        // last such x, which is the same for all series because they share the x scale.
        for (List<PointInfo> points : mPoints) {
            if (mTouchIndex < points.size()) {
                PointInfo point = points.get(mTouchIndex);
                x = point.getX();
                canvas.drawCircle(point.getX(), point.getY(), radius, mPointPaint);
            }
        }
        if (x >= 0) {
            // drawLine sets this shared paint's colour and width again before each series, so this
            // change does not carry over.
            mLinePaint.setColor(mConfig.getTouchPointColor());
            mLinePaint.setStrokeWidth(mDensity);
            canvas.drawLine(x, mChartTop, x, mChartBottom, mLinePaint);
        }
    }

    /**
     * Touch is active only when the config names a touch line that matches a series name.
     */
    private int touchLineIndex() {
        if (mConfig == null || mConfig.getTouchLineName() == null) {
            return -1;
        }
        List<LineChartConfig.LineData> lines = mConfig.getLines();
        for (int i = 0; i < lines.size(); i++) {
            if (mConfig.getTouchLineName().equals(lines.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int lineIndex = touchLineIndex();
        // Without a usable touch series, the view falls back to default handling and draws no
        // cursor.
        if (lineIndex < 0 || lineIndex >= mPoints.size() || mPoints.get(lineIndex).isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture while the finger moves
                    // along the chart.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The cursor snaps to the nearest point of the touch series; listeners and redraw
                // fire only when that index changes.
                int index = nearestIndex(mPoints.get(lineIndex), event.getX());
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    notifySelected(index);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Release or cancel removes the cursor and lets the parent intercept again.
                mTouchIndex = -1;
                notifyTouchEnd();
                invalidate();
                return true;
            default:
                // Other actions are consumed too, so the gesture stays with the chart.
                return true;
        }
    }

    /**
     * Linear scan; on a tie the earlier index wins, because only a strictly smaller distance
     * replaces the best.
     */
    private static int nearestIndex(List<PointInfo> points, float x) {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            float distance = Math.abs(points.get(i).getX() - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    @SuppressWarnings("unchecked")
    private void notifySelected(int index) {
        List<LineChartConfig.LineData> lines = mConfig.getLines();
        // Listeners are keyed by series name, and every series is checked against the key, so
        // duplicate names call the listener once per match.
        for (Map.Entry<String, OnChartTouchListener> entry : mConfig.getTouchListeners().entrySet()) {
            for (LineChartConfig.LineData line : lines) {
                // a line without a point there (shorter, or absent) has nothing to report
                if (line.getName().equals(entry.getKey()) && index < line.getPoints().size()) {
                    ILineChartInfo info = line.getPoints().get(index);
                    entry.getValue().onChartSelected(entry.getKey(), OnChartTouchListener.STATE_SELECTED, info);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyTouchEnd() {
        // Every listener hears the end with a null point, whether or not it got a selection.
        for (Map.Entry<String, OnChartTouchListener> entry : mConfig.getTouchListeners().entrySet()) {
            entry.getValue().onChartSelected(entry.getKey(), OnChartTouchListener.STATE_TOUCH_END, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates to a detached view; with progress set to 1, a reattached view
        // shows the lines in full instead of stopping partway through the reveal.
        if (mAnimator != null) {
            mAnimator.cancel();
            mProgress = 1f;
        }
        super.onDetachedFromWindow();
    }
}
