// Stand-in for libpag (org.libpag), the PAG animation renderer, whose player is native code that cannot
// load on this host; a renderer is not rebuilt. Only the members this app calls, written from its calls.
// Plays a composition's timeline (progress, repeats, listener calls) and draws a plain placeholder: one
// solid shape with the composition's first text layer.
package org.libpag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a {@link PAGFile}: its size is the view's wrapped size; a repeat count of 0 plays on until
 * stopped, n plays n times.
 */
public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PAGFile composition;
    private int repeatCount = 1;
    private double progress;
    private ValueAnimator animator;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapePaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    /**
     * Stops what is playing and shows the composition (none for null) from its start.
     */
    public void setComposition(PAGFile file) {
        stop();
        composition = file;
        progress = 0;
        requestLayout();
        invalidate();
    }

    public void setRepeatCount(int count) {
        repeatCount = Math.max(count, 0);
    }

    /**
     * Moves to a point of one play, 0 its start and 1 its end.
     */
    public void setProgress(double value) {
        progress = Math.max(0, Math.min(1, value));
        if (animator != null) {
            animator.setCurrentFraction((float) progress);
        }
        invalidate();
    }

    /**
     * Plays from the current progress; nothing without a composition or while playing.
     */
    public void play() {
        if (composition == null || animator != null) {
            return;
        }
        final ValueAnimator playing = ValueAnimator.ofFloat(0f, 1f);
        playing.setDuration(composition.durationMs());
        playing.setInterpolator(new LinearInterpolator());
        playing.setRepeatCount(repeatCount == 0 ? ValueAnimator.INFINITE : repeatCount - 1);
        playing.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = animation.getAnimatedFraction();
                invalidate();
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationUpdate(PAGView.this);
                }
            }
        });
        playing.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationStart(PAGView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationRepeat(PAGView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationCancel(PAGView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == playing) {
                    animator = null;
                }
                if (!cancelled) {
                    for (PAGViewListener listener : new ArrayList<>(listeners)) {
                        listener.onAnimationEnd(PAGView.this);
                    }
                }
            }
        });
        animator = playing;
        playing.start();
        playing.setCurrentFraction((float) progress);
    }

    /**
     * Stops playing and keeps the progress.
     */
    public void stop() {
        if (animator != null) {
            ValueAnimator playing = animator;
            animator = null;
            playing.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = composition == null ? 0 : composition.width();
        int height = composition == null ? 0 : composition.height();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (composition == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), shapePaint);
        if (composition.numTexts() > 0) {
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(composition.text(0), getWidth() / 2f, baseline, textPaint);
        }
    }
}
