/*
 * Builds a rounded state background and state text colours from colour fields, and shows text
 * whose trailing dots cycle on a timer. The constructor reads the py attributes and calls apply();
 * the setters only store values, so changes show only after the next apply(). Loading posts
 * mLoadingRunnable, which rewrites the text through showLoadingStep() on each step. Any outside
 * setText stops it, and detaching pauses the chain until the view is attached again.
 */
package com.belvitix.ui.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvitix.fund.R;

/**
 * TextView with a state background (normal, pressed, disabled; filled or stroke only, rounded
 * corners) built by apply(), and an animated loading text.
 * Colours of 0 mean "not set": without any background colour the background from the layout
 * stays.
 */
public class PYTextView extends AppCompatTextView {

    /**
     * Loading text used by setLoadingText().
     */
    public static final String DEFAULT_LOADING_TEXT = "加载中...";
    /**
     * Full dot cycle in milliseconds; each of the three steps takes a third of it, 500 ms here.
     */
    private static final int DEFAULT_LOADING_PERIOD = 1500;
    private static final String DOTS = "...";

    /**
     * Background colours per state; 0, which is fully transparent, counts as unset, so a
     * transparent colour cannot be chosen.
     */
    private int mNormalBackgroundColor;
    private int mPressedBackgroundColor;
    private int mDisableBackgroundColor;
    /**
     * Enabled text colour outside stroke mode; it is read after super has applied the layout's
     * text colour, and setTextColor(int) updates it.
     */
    private int mNormalTextColor;
    private int mDisableTextColor;
    private float mCornerRadius;
    /**
     * Stroke width in pixels; the default is one density unit rounded, e.g. 3 px at density 2.75.
     */
    private int mStrokeWidth;
    private boolean mStrokeMode;

    private boolean mLoading;
    private String mLoadingBase;
    private int mLoadingStep;
    private long mLoadingStepDelay;
    /**
     * True only while showLoadingStep() calls setText, so the override does not mistake the view's
     * own update for outside text and stop loading.
     */
    private boolean mSettingLoadingText;

    private final Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mLoading) {
                return;
            }
            // Cycles 3, 1, 2, 3: with 3 dots, 3 % 3 + 1 gives 1; with 2 dots, 2 % 3 + 1 gives 3.
            mLoadingStep = mLoadingStep % DOTS.length() + 1;
            showLoadingStep();
            // Reposts itself, so one posted instance keeps ticking until stopLoading() or
            // detaching removes it.
            postDelayed(this, mLoadingStepDelay);
        }
    };

    public PYTextView(Context context) {
        this(context, null);
    }

    public PYTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = Math.round(getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PYTextView);
            mNormalBackgroundColor = a.getColor(R.styleable.PYTextView_pyNormalBackgroundColor, 0);
            mPressedBackgroundColor = a.getColor(R.styleable.PYTextView_pyPressedBackgroundColor, 0);
            mDisableBackgroundColor = a.getColor(R.styleable.PYTextView_pyDisableBackgroundColor, 0);
            mDisableTextColor = a.getColor(R.styleable.PYTextView_pyDisableTextColor, 0);
            mCornerRadius = a.getDimension(R.styleable.PYTextView_pyCornerRadius, 0f);
            mStrokeWidth = a.getDimensionPixelSize(R.styleable.PYTextView_pyStrokeWidth, mStrokeWidth);
            mStrokeMode = a.getBoolean(R.styleable.PYTextView_pyStrokeMode, false);
            a.recycle();
        }
        mNormalTextColor = getCurrentTextColor();
        apply();
    }

    public void setNormalBackgroundColor(int color) {
        mNormalBackgroundColor = color;
    }

    public void setPressedBackgroundColor(int color) {
        mPressedBackgroundColor = color;
    }

    public void setDisableBackgroundColor(int color) {
        mDisableBackgroundColor = color;
    }

    public void setDisableTextColor(int color) {
        mDisableTextColor = color;
    }

    public void setCornerRadius(float radiusPx) {
        mCornerRadius = radiusPx;
    }

    /**
     * Stroke mode draws only the outline in the state colour and uses that colour for the text.
     */
    public void setStrokeMode(boolean strokeMode) {
        mStrokeMode = strokeMode;
    }

    public boolean isStrokeMode() {
        return mStrokeMode;
    }

    /**
     * Builds background and text colours from the values set so far. Pressed falls back to the
     * normal colour, disabled too.
     */
    public void apply() {
        // With no background colour set, the layout background stays and only the disabled text
        // colour, if any, is applied.
        if (mNormalBackgroundColor == 0 && mPressedBackgroundColor == 0 && mDisableBackgroundColor == 0) {
            applyTextColors(mNormalTextColor);
            return;
        }
        int normal = mNormalBackgroundColor;
        int pressed = mPressedBackgroundColor != 0 ? mPressedBackgroundColor : normal;
        int disable = mDisableBackgroundColor != 0 ? mDisableBackgroundColor : normal;
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable takes the first matching entry, so disabled is listed first to win
        // over pressed, and the empty set, which matches every state, goes last.
        background.addState(new int[]{-android.R.attr.state_enabled}, createShape(disable));
        background.addState(new int[]{android.R.attr.state_pressed}, createShape(pressed));
        background.addState(new int[]{}, createShape(normal));
        setBackground(background);
        applyTextColors(mStrokeMode ? normal : mNormalTextColor);
        if (mStrokeMode) {
            // Disabled text falls back to the disabled outline colour, which itself falls back to
            // normal.
            int disableText = mDisableTextColor != 0 ? mDisableTextColor : disable;
            setTextColor(new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{disableText, pressed, normal}));
        }
    }

    /**
     * Maps the disabled state to mDisableTextColor and every other state to the given colour; with
     * no disabled text colour the current text colour stays.
     */
    private void applyTextColors(int normalTextColor) {
        if (mDisableTextColor == 0) {
            return;
        }
        setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{mDisableTextColor, normalTextColor}));
    }

    /**
     * Stroke mode leaves the fill transparent and draws the state colour as an outline of
     * mStrokeWidth; otherwise the colour fills the whole shape.
     */
    private Drawable createShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mCornerRadius);
        if (mStrokeMode) {
            drawable.setColor(0);
            drawable.setStroke(mStrokeWidth, color);
        } else {
            drawable.setColor(color);
        }
        return drawable;
    }

    /**
     * Shows the default loading text with cycling dots until the next setText.
     */
    public void setLoadingText() {
        setLoadingText(DEFAULT_LOADING_TEXT);
    }

    public void setLoadingText(String text) {
        setLoadingText(text, DEFAULT_LOADING_PERIOD);
    }

    /**
     * Shows the text with its trailing dots cycling (".", "..", "...") once per period in
     * milliseconds, until the next setText.
     */
    public void setLoadingText(String text, int period) {
        // Trailing dots are stripped so they are not doubled, e.g. "Saving..." gives the base
        // "Saving"; null gives an empty base.
        String base = text == null ? "" : text;
        while (base.endsWith(".")) {
            base = base.substring(0, base.length() - 1);
        }
        // Cancels any running chain so a restart never leaves two runnables posted.
        stopLoading();
        mLoading = true;
        mLoadingBase = base;
        mLoadingStep = DOTS.length();
        // The step delay is a third of the period, at least 100 ms: 1500 gives 500, 240 gives 100,
        // and 0 or less uses 1500.
        mLoadingStepDelay = Math.max(100, (period > 0 ? period : DEFAULT_LOADING_PERIOD) / DOTS.length());
        showLoadingStep();
        postDelayed(mLoadingRunnable, mLoadingStepDelay);
    }

    public boolean isLoading() {
        return mLoading;
    }

    private void showLoadingStep() {
        mSettingLoadingText = true;
        setText(mLoadingBase + DOTS.substring(0, mLoadingStep));
        mSettingLoadingText = false;
    }

    private void stopLoading() {
        mLoading = false;
        removeCallbacks(mLoadingRunnable);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Outside text ends loading. When the TextView constructor calls this before this class's
        // fields are set, mLoading is still false and the text just passes through.
        if (!mSettingLoadingText && mLoading) {
            stopLoading();
        }
        super.setText(text, type);
    }

    @Override
    public void setTextColor(int color) {
        // Records the colour so a later apply() keeps it for enabled text; the ColorStateList
        // overload that apply() uses does not come through here.
        mNormalTextColor = color;
        super.setTextColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mLoadingRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoading) {
            // Removing first leaves a single pending runnable if one was still queued.
            removeCallbacks(mLoadingRunnable);
            postDelayed(mLoadingRunnable, mLoadingStepDelay);
        }
    }
}
