/*
 * A text view that paints a rounded progress bar behind its text: a grey track across the whole
 * view and a blue fill whose right edge follows updateProgress. resetView switches to a plain
 * background in the init colour, and updateProgress switches back to bar mode. The corner radius
 * is half the height read from layout attributes, and onSizeChanged sizes both rectangles.
 */
package com.belvitix.fund.upgrade.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvitix.fund.R;

public class CustomizeProgressButton extends AppCompatTextView {

    private Paint mBackgroundPaint;
    private int mInitBackgroundColor;
    private RectF mRectFBackground = new RectF();
    private RectF mRectFForeground = new RectF();
    private Paint mForegroundPaint;
    private Paint mInitBgPaint;
    private int mViewWidth;
    /**
     * Text shown when progress is exactly 100; the dialog replaces it through setCompleteText.
     */
    private String mCompleteText = "下载成功";
    private int mRoundRectCorner;
    /**
     * Chooses what onDraw paints: the track and fill when true, or only the init background when
     * false.
     */
    private boolean mDisplayProgressStyle = true;

    public CustomizeProgressButton(Context context) {
        this(context, null);
    }

    public CustomizeProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * @param progress 当前进度  1~100
     */
    public void updateProgress(int progress) {
        // The fill always spans at least 2r, so rounded ends stay visible. With width 300, r = 20
        // and progress 50, right = 40 + 260 × 0.5 = 170. At 100 it equals the full width.
        mRectFForeground.right = (float) (mRoundRectCorner * 2) + (float) ((mViewWidth - mRoundRectCorner * 2) * (progress * 0.01));
        // Only 100 shows mCompleteText; any other value shows as a percentage, e.g. "42%".
        setText(progress == 100 ? mCompleteText : progress + "%");
        mDisplayProgressStyle = true;
        invalidate();
    }

    public void resetView() {
        mDisplayProgressStyle = false;
        invalidate();
    }

    private void init(AttributeSet attrs) {
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.parseColor("#e5e5e5"));
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomizeProgressButton);
        mInitBackgroundColor = typedArray.getColor(R.styleable.CustomizeProgressButton_custom_init_background, Color.WHITE);
        // This overload throws if layout_height is missing, so the view needs a layout height in
        // its attributes.
        int viewHeight = typedArray.getLayoutDimension(R.styleable.CustomizeProgressButton_custom_layout_height, "android:layout_height");
        typedArray.recycle();
        // Half the height gives pill-shaped ends, e.g. 40px tall → radius 20.
        mRoundRectCorner = viewHeight / 2;
        mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mForegroundPaint.setColor(Color.parseColor("#4480fe"));
        mInitBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInitBgPaint.setColor(mInitBackgroundColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mRectFBackground = new RectF(0, 0, w, h);
        // The fill starts again at width r, dropping earlier progress until updateProgress runs
        // again.
        mRectFForeground = new RectF(0, 0, mRoundRectCorner, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDisplayProgressStyle) {
            canvas.drawRoundRect(mRectFBackground, mRoundRectCorner, mRoundRectCorner, mBackgroundPaint);
            canvas.drawRoundRect(mRectFForeground, mRoundRectCorner, mRoundRectCorner, mForegroundPaint);
        } else {
            // The default init colour, white, means nothing is painted in reset mode.
            if (mInitBackgroundColor != Color.WHITE) {
                canvas.drawRoundRect(mRectFBackground, mRoundRectCorner, mRoundRectCorner, mInitBgPaint);
            }
        }
        // The text is drawn last so it sits above the bar.
        super.onDraw(canvas);
    }

    public void setCompleteText(String text) {
        this.mCompleteText = text;
    }
}
