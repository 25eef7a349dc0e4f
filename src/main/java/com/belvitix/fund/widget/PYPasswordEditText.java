/*
 * An EditText drawn as a row of boxed cells with one dot per character typed. The constructor
 * strips the usual look (no background, cursor or long press, transparent text) and sets a numeric
 * password keyboard and a length filter of mPasswordNumber. onDraw paints the border, dividers and
 * dots itself and never calls super, so the text is not drawn. onSelectionChanged pins the caret
 * to the end, so edits only append or delete there. setPasswordNumber changes the cell count and
 * the filter together.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Trade password box: a row of {@link #mPasswordNumber} (6) cells, one dot drawn per digit typed;
 * the digits themselves are never shown. Input stops at the cell count.
 */
public class PYPasswordEditText extends AppCompatEditText {

    /** How many digits the password has. */
    public int mPasswordNumber = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Dot radius, 5 dp in pixels.
     */
    private final float mRadius;

    public PYPasswordEditText(Context context) {
        this(context, null);
    }

    public PYPasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PYPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mBorderPaint.setColor(0xFFDDDDDD);
        mDotPaint.setColor(Color.BLACK);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input past six characters is rejected from the start.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordNumber)});
    }

    public void setPasswordNumber(int passwordNumber) {
        // Values below 1 become 1; filters act only on new input, so text already longer stays,
        // and onDraw shows dots only for the first count characters.
        this.mPasswordNumber = Math.max(1, passwordNumber);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordNumber)});
        invalidate();
    }

    /**
     * Empties the box.
     */
    public void cleanText() {
        if (getText() != null) {
            getText().clear();
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays at the end.
        int length = getText() == null ? 0 : getText().length();
        // Any other caret or selection is moved back to the end; setSelection calls this again
        // with the end position, which then reaches super.
        if (selStart != length || selEnd != length) {
            setSelection(length);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0 || mPasswordNumber <= 0) {
            return;
        }
        // The cells split the full width evenly, so 600 px over 6 cells gives 100 px each; the
        // border is inset by half its stroke so it stays inside the view.
        float cell = width / mPasswordNumber;
        float half = mBorderPaint.getStrokeWidth() / 2f;
        mRect.set(half, half, width - half, height - half);
        canvas.drawRect(mRect, mBorderPaint);
        for (int i = 1; i < mPasswordNumber; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, mBorderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // Each dot is centred in its cell; the third character sits at 250 px in a 600 px box.
        for (int i = 0; i < Math.min(length, mPasswordNumber); i++) {
            canvas.drawCircle(cell * i + cell / 2f, height / 2f, mRadius, mDotPaint);
        }
    }
}
