// Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves.
// Only the members this app calls, written from its calls: binds to a target view by wrapping it in a
// container and draws a dot, or the count / text, at its top-right corner.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mBadgeText;
    private int mBadgeNumber;
    private View mTargetView;
    private final float mDotRadius;
    private final float mPadding;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        mDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        mPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
    }

    /**
     * Puts the target in a container (taking the target's place and layout params) with this badge
     * over it. A badge bound earlier to the same target is replaced.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTargetView = targetView;
        if (targetView.getParent() instanceof BadgeContainer) {
            BadgeContainer container = (BadgeContainer) targetView.getParent();
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof QBadgeView) {
                    container.removeViewAt(i);
                }
            }
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, params);
        } else {
            throw new IllegalStateException("targetView must have a parent");
        }
        setVisibility(VISIBLE);
        return this;
    }

    @Override
    public View getTargetView() {
        return mTargetView;
    }

    @Override
    public Badge setBadgeText(String text) {
        mBadgeText = text;
        invalidate();
        return this;
    }

    @Override
    public String getBadgeText() {
        return mBadgeText;
    }

    /**
     * 0 hides the badge, a negative number draws a dot, numbers over 99 show "99+".
     */
    @Override
    public Badge setBadgeNumber(int number) {
        mBadgeNumber = number;
        if (number < 0) {
            mBadgeText = "";
        } else if (number > 99) {
            mBadgeText = "99+";
        } else if (number > 0) {
            mBadgeText = String.valueOf(number);
        } else {
            mBadgeText = null;
        }
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        mBadgeText = null;
        mBadgeNumber = 0;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeText == null) {
            return;
        }
        float right = getWidth();
        float top = 0;
        if (mBadgeText.isEmpty()) {
            canvas.drawCircle(right - mDotRadius, top + mDotRadius, mDotRadius, mBackgroundPaint);
            return;
        }
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        float height = textHeight + mPadding;
        float width = Math.max(height, mTextPaint.measureText(mBadgeText) + mPadding * 2);
        RectF rect = new RectF(right - width, top, right, top + height);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, mBackgroundPaint);
        canvas.drawText(mBadgeText, rect.centerX(), rect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
    }

    /**
     * Holds the target and its badge; the badge draws over the target. The container takes the
     * target's size, and the badge is measured to it.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (!(getChildAt(i) instanceof QBadgeView)) {
                    target = getChildAt(i);
                }
            }
            if (target == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            target.measure(widthMeasureSpec, heightMeasureSpec);
            int width = target.getMeasuredWidth();
            int height = target.getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof QBadgeView) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
