/*
 * Collects everything a line chart needs before it draws. Lines come in by name, either as plain
 * lines through addDatas or through a MovementsBuilder, which also sets the movements style and
 * can mark a main line. The config also holds axis labels, value formatting and touch settings.
 * Both ways of adding end in addLine, which stores the points in a LineData kept in insertion
 * order. The chart side reads the result through the getters and formatAxisValue; getLines builds
 * a fresh list on each call, while the label list and the listener map are handed out as the
 * stored objects.
 */
package com.belvitix.ui.widget.linechart.config;

import com.belvitix.fund.widget.linechart.model.ILineChartInfo;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a LineChartView draws: named lines of ILineChartInfo points, x-axis labels (spread evenly
 * from the first to the last point), y-axis label format and touch behaviour. Setters return the
 * config for chaining.
 */
public class LineChartConfig {

    /** Plain lines. */
    public static final int STYLE_NORMAL = 0;
    /** Movements chart: the main line gets a filled area, the others stay plain. */
    public static final int STYLE_MOVEMENTS = 1;
    /** Movements chart of a fund group: as STYLE_MOVEMENTS, and drawdown ranges are shaded. */
    public static final int STYLE_MOVEMENTS_GROUP = 2;

    /**
     * Keyed by line name in insertion order. Adding a name again replaces its LineData but keeps
     * the earlier position, as LinkedHashMap does on re-insertion.
     */
    private final Map<String, LineData> mLines = new LinkedHashMap<>();
    /**
     * Keyed by the name of the line a listener belongs to; a second listener for the same name
     * replaces the first.
     */
    private final Map<String, OnChartTouchListener> mTouchListeners = new LinkedHashMap<>();
    private List<String> mXAxisLabels = new ArrayList<>();
    /**
     * Stays STYLE_NORMAL unless one of the createMovements methods is called.
     */
    private int mStyle = STYLE_NORMAL;
    private boolean mCube;
    private boolean mAnimLine;
    private int mTouchPointRadius = 8;
    private int mTouchPointColor = 0xFF333333;
    private int mAxisTextColor = 0xFF999999;
    private String mAxisStringFormat = "%1$s";
    private NumberFormat mAxisValueFormat;
    private int mYAxesCount = 4;
    private String mTouchLineName;

    /**
     * Adds a plain line: never main, and always with highlights drawn.
     */
    public LineChartConfig addDatas(String name, List<? extends ILineChartInfo> datas) {
        return addLine(name, datas, false, true);
    }

    private LineChartConfig addLine(String name, List<? extends ILineChartInfo> datas, boolean main, boolean drawHighLight) {
        // A null list becomes an immutable empty list; any other list is copied, so later changes
        // to the caller's list do not reach the chart.
        List<ILineChartInfo> points = datas == null ? Collections.<ILineChartInfo>emptyList()
                : new ArrayList<ILineChartInfo>(datas);
        mLines.put(name, new LineData(name, points, main, drawHighLight));
        return this;
    }

    public MovementsBuilder createMovementsLineChartConfig() {
        // The style is set here at once, before any line is added or build() is called.
        mStyle = STYLE_MOVEMENTS;
        return new MovementsBuilder();
    }

    public MovementsBuilder createMovementsLineChartConfigGroup() {
        mStyle = STYLE_MOVEMENTS_GROUP;
        return new MovementsBuilder();
    }

    public LineChartConfig xAxisLabels(List<String> labels) {
        // Null clears the labels; any other list is copied.
        mXAxisLabels = labels == null ? new ArrayList<String>() : new ArrayList<>(labels);
        return this;
    }

    /** Smooth (cubic) lines instead of straight segments. */
    public LineChartConfig cube(boolean cube) {
        mCube = cube;
        return this;
    }

    /** Lines are drawn growing from left to right when the chart starts. */
    public LineChartConfig animLine(boolean animLine) {
        mAnimLine = animLine;
        return this;
    }

    /** Radius of the touch marker in pixels at density 2 (scaled with the screen density). */
    public LineChartConfig touchPointRadius(int radius) {
        mTouchPointRadius = radius;
        return this;
    }

    public LineChartConfig touchPointColor(int color) {
        mTouchPointColor = color;
        return this;
    }

    public LineChartConfig axisTextColor(int color) {
        mAxisTextColor = color;
        return this;
    }

    /** Format of a y-axis label, given the formatted value as %1$s (e.g. "%1$s%%"). */
    public LineChartConfig axisStringFormat(String format) {
        mAxisStringFormat = format;
        return this;
    }

    public LineChartConfig axisValueFormat(NumberFormat format) {
        mAxisValueFormat = format;
        return this;
    }

    /** Number of y-axis values (grid lines), at least 2. */
    public LineChartConfig yAxesCount(int count) {
        // Counts below 2 are raised: 0 or 1 becomes 2, while 5 stays 5.
        mYAxesCount = Math.max(2, count);
        return this;
    }

    /** The line whose points the touch line snaps to; without it touches are ignored. */
    public LineChartConfig enableTouchLine(String name) {
        mTouchLineName = name;
        return this;
    }

    public <T> LineChartConfig chartTouchListener(String name, OnChartTouchListener<T> listener) {
        mTouchListeners.put(name, listener);
        return this;
    }

    public List<LineData> getLines() {
        // A new list on each call, in the order the lines were first added; the LineData objects
        // inside are shared, not copied.
        return new ArrayList<>(mLines.values());
    }

    public Map<String, OnChartTouchListener> getTouchListeners() {
        // The stored map itself, so changes made through it reach this config.
        return mTouchListeners;
    }

    public List<String> getXAxisLabels() {
        // The stored list itself; xAxisLabels already copied it on the way in.
        return mXAxisLabels;
    }

    public int getStyle() {
        return mStyle;
    }

    public boolean isCube() {
        return mCube;
    }

    public boolean isAnimLine() {
        return mAnimLine;
    }

    public int getTouchPointRadius() {
        return mTouchPointRadius;
    }

    public int getTouchPointColor() {
        return mTouchPointColor;
    }

    public int getAxisTextColor() {
        return mAxisTextColor;
    }

    public int getYAxesCount() {
        return mYAxesCount;
    }

    public String getTouchLineName() {
        return mTouchLineName;
    }

    /**
     * Y-axis label of a value, e.g. 1.5 with "%1$s%%" and "0.00" gives "1.50%".
     */
    public String formatAxisValue(double value) {
        // Without a NumberFormat the plain double text is used, so 1.5 gives "1.5", and "1.5%"
        // after "%1$s%%".
        String number = mAxisValueFormat != null ? mAxisValueFormat.format(value) : String.valueOf(value);
        try {
            return String.format(mAxisStringFormat, number);
        } catch (RuntimeException e) {
            return number;
        }
    }

    /**
     * Lines of a movements chart; build() returns the config.
     */
    public class MovementsBuilder {

        /**
         * @param main the main line is drawn last (on top) with a filled area below it
         */
        public MovementsBuilder addDatas(String name, List<? extends ILineChartInfo> datas, boolean main) {
            // Highlights are drawn unless the four-argument form says otherwise.
            return addDatas(name, datas, main, true);
        }

        /**
         * @param drawHighLight whether the highlighted points of this line are marked
         */
        public MovementsBuilder addDatas(String name, List<? extends ILineChartInfo> datas, boolean main, boolean drawHighLight) {
            // Writes straight into the enclosing config's map, so the line counts even if build()
            // is never called.
            addLine(name, datas, main, drawHighLight);
            return this;
        }

        public LineChartConfig build() {
            // The same config that created this builder, not a new one.
            return LineChartConfig.this;
        }
    }

    /**
     * One named line.
     */
    public static class LineData {
        private final String name;
        private final List<ILineChartInfo> points;
        private final boolean main;
        private final boolean drawHighLight;

        /**
         * Takes the list addLine built: either a private copy or the immutable empty list, so
         * adding through getPoints fails for a line that was added with null.
         */
        LineData(String name, List<ILineChartInfo> points, boolean main, boolean drawHighLight) {
            this.name = name;
            this.points = points;
            this.main = main;
            this.drawHighLight = drawHighLight;
        }

        public String getName() {
            return name;
        }

        public List<ILineChartInfo> getPoints() {
            return points;
        }

        public boolean isMain() {
            return main;
        }

        public boolean isDrawHighLight() {
            return drawHighLight;
        }
    }
}
