/*
 * A title bar built entirely in code: the constructor creates the back icon, the right text
 * action, a vertical title/subtitle column and a test mark. It positions them with RelativeLayout
 * rules, reads optional XML attributes and finally applies the mode. Clicks on the left, right and
 * title children all come back to this view's onClick/onLongClick, which forward them to a single
 * OnTitlebarClickCallback; title clicks are split into single and double clicks by timing. The
 * mode only changes the visibility of the left and right children, never their space, so the title
 * stays centred.
 */
package com.belvitix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitix.fund.R;

/**
 * Title bar: back icon on the left, title (with an optional subtitle below) in the middle, a text
 * action on the right and a "test" mark for test-server builds.
 * Modes (as for dialogs): 16 left only, 17 right only, 18 left and right, 19 neither.
 */
public class PYTitleBarView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    public static final int MODE_LEFT = 16;
    public static final int MODE_RIGHT = 17;
    public static final int MODE_BOTH = 18;
    public static final int MODE_NONE = 19;

    /**
     * Largest gap in milliseconds between two title clicks for the second one to count as a double
     * click.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    private final ImageView mLeftView;
    private final TextView mTitleView;
    private final TextView mSubTitleView;
    private final TextView mRightView;
    private final TextView mTestMarkView;

    private OnTitlebarClickCallback mCallback;
    /**
     * Starts as left only; replaced from XML in the constructor and then applied by setMode.
     */
    private int mMode = MODE_LEFT;
    /**
     * Time of the last title click that counted as a single click; reset to 0 after a double
     * click, so a third quick click starts a new pair.
     */
    private long mLastTitleClickTime;

    public PYTitleBarView(Context context) {
        this(context, null);
    }

    public PYTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PYTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bar height in pixels (44 dp); it is also the size of the square back icon and the
        // title's side margins.
        int barHeight = dp(44);
        setMinimumHeight(barHeight);
        // A background set by XML or a style is kept; only a view without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        mLeftView = new ImageView(context);
        // A generated id lets the test mark's END_OF rule refer to the icon.
        mLeftView.setId(View.generateViewId());
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        mLeftView.setImageResource(R.drawable.abc_ic_ab_back_material);
        // Tints the default back icon black; setLeftIcon clears this filter so custom icons keep
        // their own colours.
        mLeftView.setColorFilter(Color.BLACK);
        LayoutParams leftParams = new LayoutParams(barHeight, barHeight);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftView, leftParams);

        mRightView = new TextView(context);
        mRightView.setId(View.generateViewId());
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setPadding(dp(12), 0, dp(12), 0);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(Color.DKGRAY);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightView, rightParams);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleLayout.addView(mTitleView);
        mSubTitleView = new TextView(context);
        mSubTitleView.setSingleLine(true);
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mSubTitleView.setTextColor(Color.GRAY);
        mSubTitleView.setVisibility(GONE);
        titleLayout.addView(mSubTitleView);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_IN_PARENT);
        // Equal side margins of one bar height keep the title centred while leaving room for the
        // square back icon; a title that is too long is ellipsized at its end.
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        addView(titleLayout, titleParams);

        mTestMarkView = new TextView(context);
        mTestMarkView.setText("测试");
        mTestMarkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTestMarkView.setTextColor(Color.WHITE);
        mTestMarkView.setBackgroundColor(Color.RED);
        mTestMarkView.setPadding(dp(4), 0, dp(4), 0);
        mTestMarkView.setVisibility(GONE);
        LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markParams.addRule(ALIGN_PARENT_TOP);
        // Placed at the top edge, just after the back icon.
        markParams.addRule(END_OF, mLeftView.getId());
        addView(mTestMarkView, markParams);

        // Every clickable part reports to this view, which tells them apart by identity in
        // onClick.
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mTitleView.setOnLongClickListener(this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PYTitleBarView);
            mTitleView.setText(a.getString(R.styleable.PYTitleBarView_pyTitleText));
            // A right text given in the layout shows the right action unless a mode says otherwise.
            mRightView.setText(a.getString(R.styleable.PYTitleBarView_pyRightText));
            mMode = a.getInt(R.styleable.PYTitleBarView_pyTitleMode,
                    TextUtils.isEmpty(mRightView.getText()) ? MODE_LEFT : MODE_BOTH);
            // Recycled only after every attribute has been read.
            a.recycle();
        }
        // Applied even without XML, so a bar built in code starts in MODE_LEFT with the right text
        // hidden.
        setMode(mMode);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; e.g. 44 dp at density 2.75 is 121 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTitlebarClickCallback(OnTitlebarClickCallback callback) {
        mCallback = callback;
    }

    /**
     * Any value other than the four modes hides both sides, as MODE_NONE does; hidden sides are
     * INVISIBLE rather than GONE, so they keep their space.
     */
    public void setMode(int mode) {
        mMode = mode;
        mLeftView.setVisibility(mode == MODE_LEFT || mode == MODE_BOTH ? VISIBLE : INVISIBLE);
        mRightView.setVisibility(mode == MODE_RIGHT || mode == MODE_BOTH ? VISIBLE : INVISIBLE);
    }

    public int getMode() {
        return mMode;
    }

    public void setTitleText(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public CharSequence getTitleText() {
        return mTitleView.getText();
    }

    /**
     * Size in sp.
     */
    public void setTitleTextSize(int size) {
        // The size is always taken as sp.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Shows the subtitle under the title at the size in sp; empty text hides it.
     */
    public void setSubTitleText(String text, int size) {
        mSubTitleView.setText(text);
        // A size of 0 or less keeps the current size; the one-argument overload passes 0 for this
        // reason.
        if (size > 0) {
            mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        mSubTitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSubTitleText(String text) {
        setSubTitleText(text, 0);
    }

    public void setRightText(int resId) {
        mRightView.setText(resId);
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightView.setTextColor(color);
    }

    public void setLeftIcon(int resId) {
        // Removes the black tint so the new icon shows its own colours.
        mLeftView.clearColorFilter();
        mLeftView.setImageResource(resId);
    }

    public void setTestMarkVisibility(int visibility) {
        mTestMarkView.setVisibility(visibility);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    @Override
    public void onClick(View v) {
        // Without a callback every click is ignored, and no title-click time is recorded.
        if (mCallback == null) {
            return;
        }
        if (v == mLeftView) {
            mCallback.onTitleLeftClick();
        } else if (v == mRightView) {
            mCallback.onTitleRightClick();
        } else if (v == mTitleView) {
            long now = System.currentTimeMillis();
            // Example: title clicks at 1000 ms and 1250 ms give onTitleClick and then
            // onTitleDoubleClick; a click at 1400 ms after that is single again, because the time
            // was reset to 0.
            if (now - mLastTitleClickTime <= DOUBLE_CLICK_TIME) {
                mLastTitleClickTime = 0;
                mCallback.onTitleDoubleClick();
            } else {
                mLastTitleClickTime = now;
                mCallback.onTitleClick();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, leaving the long press unconsumed, when there is no callback or the view
        // is not the title; otherwise the callback's answer decides.
        return mCallback != null && v == mTitleView && mCallback.onTitleLongClick();
    }

    /**
     * Clicks on the parts of the title bar.
     */
    public interface OnTitlebarClickCallback {
        void onTitleLeftClick();

        void onTitleRightClick();

        void onTitleClick();

        void onTitleDoubleClick();

        /**
         * Its result is what onLongClick returns, so true consumes the long press.
         */
        boolean onTitleLongClick();
    }
}
