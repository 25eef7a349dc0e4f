/*
 * Draws a stroke border around a LinearLayout, leaving out the sides selected by a numeric code
 * read from XML. The attributes are read once into excludeSide and a stroke Paint. Each onDraw
 * rebuilds the shared Path for the current bounds and strokes it before the layout's own drawing.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belvitix.fund.R;

/**
 * 带有限制边框的LinearLayout
 */
public class StrokeLinearLayout extends LinearLayout {
    /**
     * 需要隐藏的边:
     * 个位: 1 左, 3 右, 4 左右
     * 十位: 1 上, 2 下, 3 上下
     * 两者相加表示组合; -1 四边都画, -2 四边都不画
     */
    private int excludeSide;
    private Paint strokePaint;
    private Path mPath;

    public StrokeLinearLayout(Context context) {
        super(context);
        // Without attributes the Paint and Path are set up with the default values.
        initAttrs(null);
    }

    public StrokeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public StrokeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // ViewGroups skip onDraw by default; without this call the border would never be drawn.
        setWillNotDraw(false);
        // With null attrs, as from the one-argument constructor, every value falls back to its
        // default below.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeLinearLayout);
        // The defaults are -1 (all four sides), 2 px, and light gray.
        excludeSide = ta.getInt(R.styleable.StrokeLinearLayout_excludeSide, -1);
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.StrokeLinearLayout_strokeWidth, 2);
        int strokeColor = ta.getColor(R.styleable.StrokeLinearLayout_strokeColor, Color.LTGRAY);
        ta.recycle();

        // The null checks keep the existing objects if this method runs again.
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        if (mPath == null) {
            mPath = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A value of -2 skips both the path and the stroke. Children are drawn after onDraw, so
        // they can cover the border.
        if (excludeSide != -2) {
            mPath = calculatePath(canvas.getClipBounds());
            canvas.drawPath(mPath, strokePaint);
        }
        super.onDraw(canvas);
    }

    private Path calculatePath(Rect initClipBounds) {
        mPath.reset();

        // The padded box is only a fallback. A non-empty clip bounds replaces it, so padding is
        // ignored whenever the canvas reports a clip.
        float _left = getPaddingLeft();
        float _top = getPaddingTop();
        float _right = getWidth() - getPaddingRight();
        float _bottom = getHeight() - getPaddingBottom();
        // The stroke is centered on these edges, so about half the stroke width lies outside the
        // box.
        if (initClipBounds != null && !initClipBounds.isEmpty()) {
            _left = initClipBounds.left;
            _top = initClipBounds.top;
            _right = initClipBounds.right;
            _bottom = initClipBounds.bottom;
        }

        // 计算路径
        switch (excludeSide) {
            // A code adds its two digits together. For example, 24 = 20 (no bottom) + 4 (no left
            // and right) leaves only the top, and 23 = 20 + 3 (no right) leaves top and left.
            // Values not listed, including -1, fall to the default.
            case 1:// 不画左边
                mPath.moveTo(_left, _top);
                mPath.lineTo(_right, _top);

                mPath.lineTo(_right, _bottom);
                mPath.lineTo(_left, _bottom);
                break;
            // Starting and ending at the open side draws the three remaining sides as one
            // connected stroke, so their corners join.
            case 20:// 不画下边
                mPath.moveTo(_left, _bottom);
                mPath.lineTo(_left, _top);
                mPath.lineTo(_right, _top);

                mPath.lineTo(_right, _bottom);
                break;
            case 3:// 不画右边
                mPath.moveTo(_right, _top);
                mPath.lineTo(_left, _top);
                mPath.lineTo(_left, _bottom);

                mPath.lineTo(_right, _bottom);
                break;
            case 10:// 不画上边
                mPath.moveTo(_left, _top);// 左上起点
                mPath.lineTo(_left, _bottom);// 左上--> 左下的线
                mPath.lineTo(_right, _bottom);// 左下--> 右下

                mPath.lineTo(_right, _top);// 右下--> 右上的线
                break;
            case 24:// 只画上边
                mPath.moveTo(_left, _top);
                mPath.lineTo(_right, _top);
                break;
            case 23:// 只画上边和左边
                mPath.moveTo(_right, _top);
                mPath.lineTo(_left, _top);
                mPath.lineTo(_left, _bottom);
                break;
            // The second moveTo starts a new contour, so the two vertical lines are not joined
            // across the top or bottom.
            case 30:// 只画左右两边
                mPath.moveTo(_left, _top);
                mPath.lineTo(_left, _bottom);

                mPath.moveTo(_right, _top);
                mPath.lineTo(_right, _bottom);
                break;
            case 11:// 只画右边和下边
                mPath.moveTo(_right, _top);
                mPath.lineTo(_right, _bottom);
                mPath.lineTo(_left, _bottom);
                break;
            case 13:// 只画左边和下边
                mPath.moveTo(_left, _top);
                mPath.lineTo(_left, _bottom);
                mPath.lineTo(_right, _bottom);
                break;
            case 4:// 只画上下两边
                mPath.moveTo(_left, _top);// 左上起点
                mPath.lineTo(_right, _top);

                mPath.moveTo(_left, _bottom);
                mPath.lineTo(_right, _bottom);
                break;
            case 21:// 只画上边和右边
                mPath.moveTo(_left, _top);
                mPath.lineTo(_right, _top);
                mPath.lineTo(_right, _bottom);
                break;
            case 33:// 只画左边
                mPath.moveTo(_left, _top);
                mPath.lineTo(_left, _bottom);
                break;
            case 14:// 只画下边
                mPath.moveTo(_right, _bottom);
                mPath.lineTo(_left, _bottom);
                break;
            case 31:// 只画右边
                mPath.moveTo(_right, _top);
                mPath.lineTo(_right, _bottom);
                break;
            // The path returns to its start with lineTo rather than close(), so the first corner
            // is capped instead of joined like the others.
            default:// 默认四边都画
                mPath.moveTo(_left, _top);// 左上起点
                mPath.lineTo(_right, _top);// 左上--> 右上

                mPath.lineTo(_right, _bottom);// 右上--> 右下
                mPath.lineTo(_left, _bottom);// 右下--> 左下
                mPath.lineTo(_left, _top);// 左下--> 左上
                break;
        }

        return mPath;
    }
}
