/*
 * A 3x3 gesture pad. In onTouchEvent, a down clears and starts a gesture. Each move hit-tests its
 * positions, including batched historical points, and adds new dots through addCell; an up reports
 * the finished pattern and a cancel clears it. mPattern holds the chosen order and mDrawLookup
 * marks the same dots for quick repeat checks, and they are always cleared together. onDraw reads
 * both, with the display mode, to draw the path, the trailing line to the finger and the dots.
 * patternToString and stringToPattern convert between Cell lists and digit strings.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3x3 gesture pattern pad: the finger joins dots, each dot at most once (a dot passed over between
 * two chosen ones is taken too). The listener hears the start, each added dot, the finished pattern
 * and clearing. Patterns are stored as strings of the dots' numbers 1..9, row by row.
 */
public class PYLockPatternView extends View {

    private static final int SIZE = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Dots in the order chosen; addCell checks mDrawLookup first, so no dot appears twice.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<>(9);
    /**
     * [row][column] is true for each dot in mPattern.
     */
    private final boolean[][] mDrawLookup = new boolean[SIZE][SIZE];
    /**
     * Only Wrong changes the colour; Correct and Animate draw alike.
     */
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mInputEnabled = true;
    /**
     * True between a down and its up or cancel; it gates moves and the trailing line.
     */
    private boolean mInProgress;
    private boolean mShowLinePath = true;
    /**
     * Last finger position, which is where the trailing line ends.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;
    private OnPatternListener mOnPatternListener;

    private int mNormalColor = 0xFFCCCCCC;
    private int mCorrectColor = 0xFF2F7DF6;
    private int mWrongColor = 0xFFF34B4B;
    /**
     * 3 dp in pixels, for example 9 px at density 3; the rings around chosen dots use half of it.
     */
    private final float mLineWidth;

    public PYLockPatternView(Context context) {
        this(context, null);
    }

    public PYLockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.mOnPatternListener = onPatternListener;
    }

    /**
     * false: the lines between dots are not drawn (the chosen dots still are).
     */
    public void setShowLinePath(boolean showLinePath) {
        this.mShowLinePath = showLinePath;
        invalidate();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.mDisplayMode = displayMode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public void clearPattern() {
        mPattern.clear();
        clearDrawLookup();
        // The mode is reset so that a new gesture after a Wrong result draws in the normal colour.
        mDisplayMode = DisplayMode.Correct;
        mInProgress = false;
        invalidate();
    }

    public void disableInput() {
        // With input off, onTouchEvent returns false for every event; drawing and clearPattern
        // still work.
        mInputEnabled = false;
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public List<Cell> getPattern() {
        // Returns a copy, so callers cannot change the view's list.
        return new ArrayList<>(mPattern);
    }

    private void clearDrawLookup() {
        for (boolean[] row : mDrawLookup) {
            java.util.Arrays.fill(row, false);
        }
    }

    private float cellSize() {
        // Square cells from the shorter content side; 300x360 content gives 100 px cells.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        float size = cellSize();
        // Centres the grid on the longer side: 300 wide by 360 high shifts the top by a further 30
        // px.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * SIZE) / 2f;
        return left + column * size + size / 2f;
    }

    private float centerY(int row) {
        float size = cellSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * SIZE) / 2f;
        return top + row * size + size / 2f;
    }

    /**
     * The dot under the finger (within 70% of a dot's half cell), or null.
     */
    private Cell hitCell(float x, float y) {
        float size = cellSize();
        // 0.35 of a cell is 70% of half a cell; with 100 px cells a touch counts within 35 px of a
        // centre, and the gaps between dots hit nothing.
        float hitRadius = size * 0.35f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // A dot already chosen is ignored, so crossing back over it adds nothing.
        if (mDrawLookup[cell.row][cell.column]) {
            return;
        }
        // A dot passed over on the way from the last dot is taken first.
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Matches only straight jumps of two along a row, a column or a diagonal; last (0,0)
            // to new (2,2) gives dRow 2 and dColumn 2, so the middle is (1,1), while (0,0) to
            // (1,2) matches nothing. Both deltas can't be 0 because the same dot was rejected
            // above.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int middleRow = last.row + dRow / 2;
                int middleColumn = last.column + dColumn / 2;
                // A middle dot that is already chosen is not added again; the line simply passes
                // over it.
                if (!mDrawLookup[middleRow][middleColumn]) {
                    mDrawLookup[middleRow][middleColumn] = true;
                    mPattern.add(Cell.of(middleRow, middleColumn));
                }
            }
        }
        mDrawLookup[cell.row][cell.column] = true;
        mPattern.add(cell);
        if (mOnPatternListener != null) {
            // The middle dot gets no callback of its own; the listener sees it in the list
            // together with the new dot.
            mOnPatternListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a down means the view gets no further events from that gesture.
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts from an empty pattern in Correct mode before
                // onPatternStart is called.
                clearPattern();
                mInProgress = true;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternStart();
                }
                Cell first = hitCell(x, y);
                if (first != null) {
                    addCell(first);
                }
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mInProgress) {
                    return true;
                }
                // Historical points are hit-tested first and in order, so a fast swipe that
                // crossed a dot between frames still takes it in sequence.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    Cell cell = hitCell(event.getHistoricalX(i), event.getHistoricalY(i));
                    if (cell != null) {
                        addCell(cell);
                    }
                }
                Cell cell = hitCell(x, y);
                if (cell != null) {
                    addCell(cell);
                }
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mInProgress) {
                    mInProgress = false;
                    // A gesture that touched no dot ends without onPatternDetected.
                    if (!mPattern.isEmpty() && mOnPatternListener != null) {
                        mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                    }
                    invalidate();
                }
                // Called on every up, whether or not a gesture was running.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Dots are cleared and the listener notified only if a gesture was running.
                if (mInProgress) {
                    mInProgress = false;
                    clearPattern();
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                // Other actions, such as extra pointers going down, are not consumed.
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit the view takes a square from the width, and the reverse for width;
        // each side not fixed EXACTLY then shrinks to the shorter one, so width EXACTLY 1080 with
        // height AT_MOST 1500 gives 1080x1080.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        int side = Math.min(width, height);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : side,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        // Chosen dots and lines use the wrong colour only in Wrong mode.
        int activeColor = mDisplayMode == DisplayMode.Wrong ? mWrongColor : mCorrectColor;
        // With 100 px cells the filled dot has a 12 px radius and the ring around a chosen dot has
        // a 30 px radius.
        float dotRadius = size * 0.12f;
        float ringRadius = size * 0.3f;

        // The path runs through each chosen dot in order and, while a gesture runs, on to the
        // finger.
        if (mShowLinePath && !mPattern.isEmpty()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mLineWidth);
            mPaint.setColor(activeColor);
            mPath.reset();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                float cx = centerX(cell.column);
                float cy = centerY(cell.row);
                if (i == 0) {
                    mPath.moveTo(cx, cy);
                } else {
                    mPath.lineTo(cx, cy);
                }
            }
            if (mInProgress) {
                mPath.lineTo(mInProgressX, mInProgressY);
            }
            canvas.drawPath(mPath, mPaint);
        }

        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                // With lines hidden, chosen dots show only while drawing or in Wrong mode; a
                // finished correct pattern looks like an empty grid.
                boolean chosen = mDrawLookup[row][column] && (mShowLinePath || mInProgress || mDisplayMode == DisplayMode.Wrong);
                float cx = centerX(column);
                float cy = centerY(row);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(chosen ? activeColor : mNormalColor);
                canvas.drawCircle(cx, cy, dotRadius, mPaint);
                if (chosen) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(mLineWidth / 2f);
                    canvas.drawCircle(cx, cy, ringRadius, mPaint);
                }
            }
        }
    }

    /**
     * The pattern as the dots' numbers, e.g. top row left to right then the centre: "1235".
     */
    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Cell cell : pattern) {
            // row*3+column+1 is always a single digit 1..9; (1,1) becomes 5.
            sb.append(cell.row * SIZE + cell.column + 1);
        }
        return sb.toString();
    }

    /**
     * Reads a string from {@link #patternToString(List)}; anything that is not a dot number is
     * skipped, and null gives an empty pattern.
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            // Each char is mapped by its distance from '1', so '1'..'9' become 0..8 and anything
            // else, '0' included, is skipped; "1a5" gives (0,0),(1,1), and repeated digits are
            // kept.
            int index = string.charAt(i) - '1';
            if (index >= 0 && index < SIZE * SIZE) {
                result.add(Cell.of(index / SIZE, index % SIZE));
            }
        }
        return result;
    }

    /**
     * How the current pattern is drawn.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * One dot of the grid; there is a single instance per dot, so patterns compare dot by dot.
     */
    public static final class Cell {
        /**
         * The nine shared instances are built once; of always returns one of them, so == compares
         * cells.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Out-of-range values throw here rather than indexing past the table.
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("row and column must be 0.." + (SIZE - 1));
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * All list arguments are copies taken when the callback is made.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
