/*
 * A full-size overlay that paints a translucent black mask in onDraw and erases a rounded hole in
 * it with a CLEAR paint. FrameLayout then draws its single tip TextView, positioned under the
 * hole. show makes the overlay visible, raises it above its siblings and computes the hole in a
 * posted runnable. A tap anywhere hides the overlay and forwards the tap to the listener set with
 * setOnTapListener.
 */
package com.belvitix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Guide mask: darkens the screen except a rounded hole around an anchor view, with a tip text
 * under the hole. A tap anywhere hides it and is passed to the tap listener.
 */
public class TipsView extends FrameLayout {

    public static final String DEFAULT_TIPS = "点击这里可以分享给好友";

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mHoleRect = new RectF();
    private final TextView mTipsText;
    private OnClickListener mOnTapListener;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default, and the mask is drawn there, so drawing is
        // switched on.
        setWillNotDraw(false);
        // The software layer gives the view its own bitmap, so the CLEAR paint erases only the
        // mask and the hole shows what lies beneath instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // An alpha of 0x99 out of 0xFF makes the black mask about 60% opaque.
        mMaskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mTipsText = new TextView(context);
        mTipsText.setTextColor(Color.WHITE);
        mTipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTipsText.setText(DEFAULT_TIPS);
        addView(mTipsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until show is called.
        setVisibility(GONE);
        // This handler hides the mask before forwarding the tap; a later setOnClickListener call
        // would replace it, so taps are meant to be observed through setOnTapListener.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (mOnTapListener != null) {
                    mOnTapListener.onClick(v);
                }
            }
        });
    }

    public void setOnTapListener(OnClickListener listener) {
        mOnTapListener = listener;
    }

    public void setTipsText(CharSequence text) {
        mTipsText.setText(text);
    }

    /**
     * Shows the mask with its hole around the anchor (once both are laid out).
     */
    public void show(final View anchor) {
        setVisibility(VISIBLE);
        bringToFront();
        // Posted so that the window positions of this view and the anchor, and the tip text's
        // width, are read after layout.
        post(new Runnable() {
            @Override
            public void run() {
                locate(anchor);
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void locate(View anchor) {
        // A null anchor leaves the whole screen masked, with no hole.
        if (anchor == null) {
            mHoleRect.setEmpty();
            invalidate();
            return;
        }
        int[] mine = new int[2];
        int[] target = new int[2];
        // Both positions are in window coordinates, and their difference places the hole in this
        // view's own coordinates.
        getLocationInWindow(mine);
        anchor.getLocationInWindow(target);
        float pad = 6 * getResources().getDisplayMetrics().density;
        float left = target[0] - mine[0];
        float top = target[1] - mine[1];
        // Example: an 80x40 anchor at (300,100) in the window, this view at (0,0) and density 3
        // give a pad of 18 and a hole from (282,82) to (398,158).
        mHoleRect.set(left - pad, top - pad, left + anchor.getWidth() + pad, top + anchor.getHeight() + pad);
        LayoutParams params = (LayoutParams) mTipsText.getLayoutParams();
        // The tip's top sits one pad below the hole: 158 + 18 = 176 in the example.
        params.topMargin = (int) (mHoleRect.bottom + pad);
        int textWidth = mTipsText.getWidth();
        // Right-aligns the tip with the hole's right edge, clamped to stay inside the view: a 200
        // px wide text with the hole above gives min(1080 - 200, 398 - 200) = 198 in a 1080 px
        // view.
        params.leftMargin = (int) Math.max(0, Math.min(getWidth() - textWidth, mHoleRect.right - textWidth));
        mTipsText.setLayoutParams(params);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        if (!mHoleRect.isEmpty()) {
            // A corner radius of half the height gives the hole pill-shaped ends.
            float radius = mHoleRect.height() / 2f;
            canvas.drawRoundRect(mHoleRect, radius, radius, mClearPaint);
        }
        super.onDraw(canvas);
    }
}
