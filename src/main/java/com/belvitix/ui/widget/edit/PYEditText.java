/*
 * Extends the app-compat edit text with a clear icon at the end, grouped display of phone, bank
 * card and ID numbers, length checks, a hint in its own text size and amount validation. One text
 * watcher, added in the constructor, drives most of it. After each user edit it regroups the text
 * through formatText, refreshes the clear icon and, when a validation listener is set, runs
 * checkNumberValidated. The mFormatting flag keeps the watcher from reacting to the rewrite that
 * formatText makes itself. The clear icon is the end compound drawable: updateClearIcon shows or
 * removes it whenever text, focus, enabled state or the visibility flags change, and onTouchEvent
 * treats a release over it as a clear.
 */
package com.belvitix.ui.widget.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.belvitix.fund.R;

import java.math.BigDecimal;

/**
 * EditText with a clear action, grouped display formats (phone 3-4-4, bank card in fours, ID card
 * 6-8-4), a minimum length, a hint in its own text size and, for amounts, a check against a
 * minimum, a maximum and an increment.
 */
public class PYEditText extends AppCompatEditText {

    /**
     * Values of mFormatMode, read from pyFormatMode or set with setFormatMode. Any value other
     * than these three leaves the text as typed.
     */
    public static final int FORMAT_NONE = 0;
    public static final int FORMAT_PHONE = 1;
    public static final int FORMAT_BANK_CARD = 2;
    public static final int FORMAT_ID_CARD = 3;

    /** Cause codes given to OnInputNumberValidatedListener. */
    public static final int CAUSE_VALID = 0;
    public static final int CAUSE_LESS_THAN_MIN = -1;
    public static final int CAUSE_NOT_INCREASE_MULTIPLE = 1;
    public static final int CAUSE_MORE_THAN_MAX = 2;
    public static final int CAUSE_EMPTY = 3;

    /**
     * Inserted between groups and stripped before regrouping and by getNonFormatText, so spaces
     * never count toward the length or the parsed amount.
     */
    private static final char FORMAT_SEPARATOR = ' ';

    private Drawable mClearDrawable;
    /**
     * The clear icon shows only when mActionVisible is true, mDisableClean is false, and the field
     * is also enabled, focused and not empty; see updateClearIcon.
     */
    private boolean mActionVisible = true;
    private boolean mDisableClean;
    private int mFormatMode = FORMAT_NONE;
    /**
     * Minimum count of non-separator characters for isLengthEnough. The default of 1 only requires
     * non-empty text.
     */
    private int mMinLength = 1;
    private int mHintTextSize;
    /**
     * True only while formatText replaces the whole text. The watcher then skips that change
     * instead of formatting, refreshing and validating again on its own rewrite.
     */
    private boolean mFormatting;

    /**
     * NaN means no bound. checkNumberValidated then skips that comparison and reports 0 or
     * Double.MAX_VALUE to the listener instead.
     */
    private double mMinNumber = Double.NaN;
    private double mMaxNumber = Double.NaN;
    /**
     * Default 0 turns the step check off.
     */
    private double mIncreaseNumber;
    private OnInputNumberValidatedListener mOnInputNumberValidatedListener;

    public PYEditText(Context context) {
        this(context, null);
    }

    public PYEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PYEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default hint size is 14 sp in pixels, e.g. 42 px at a scaled density of 3;
        // pyHintTextSize overrides it.
        mHintTextSize = Math.round(14 * getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PYEditText);
            mFormatMode = a.getInt(R.styleable.PYEditText_pyFormatMode, FORMAT_NONE);
            mMinLength = a.getInt(R.styleable.PYEditText_pyMinLength, mMinLength);
            mDisableClean = a.getBoolean(R.styleable.PYEditText_pyDisableClean, false);
            mHintTextSize = a.getDimensionPixelSize(R.styleable.PYEditText_pyHintTextSize, mHintTextSize);
            mClearDrawable = a.getDrawable(R.styleable.PYEditText_pyClearIcon);
            a.recycle();
        }
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // A compound drawable needs bounds to be drawn; 18 dp square gives 54 px at density 3.
            int size = Math.round(18 * getResources().getDisplayMetrics().density);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        if (getHint() != null) {
            // Reapplies a hint from XML so it also gets the hint text size, which must already be
            // set above.
            setSizeableHint(getHint().toString());
        }
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the change made by formatText's own replace. For user edits the text is
                // regrouped first, so the icon and the validation see the regrouped text.
                if (!mFormatting) {
                    formatText(s);
                    updateClearIcon();
                    if (mOnInputNumberValidatedListener != null) {
                        checkNumberValidated();
                    }
                }
            }
        });
        // Sets the starting icon state from the XML text, focus and enabled state.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Only the end slot (index 2 of the relative array) is replaced; start, top and bottom
        // drawables are kept, and the set call is skipped when the slot already holds the right
        // drawable.
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = mClearDrawable != null && mActionVisible && !mDisableClean && isEnabled()
                && hasFocus() && getText() != null && getText().length() > 0;
        Drawable end = show ? mClearDrawable : null;
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only a release counts, and only while the end slot holds the clear icon. The hit area is
        // the end compound padding, measured from the right edge in LTR and from x 0 in RTL. E.g.
        // with width 600 and end padding 70, a release at x ≥ 530 clears in LTR.
        if (end != null && end == mClearDrawable && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            int area = getCompoundPaddingEnd();
            boolean inClear = rtl ? x <= area : x >= getWidth() - area;
            if (inClear) {
                clearText();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    public void clearText() {
        // Runs through the watcher like any edit, so the icon hides and a listener gets
        // CAUSE_EMPTY.
        setText("");
    }

    /**
     * Shows (true) or hides the clear action; it still shows only while there is text and focus.
     */
    public void setActionVisible(boolean visible) {
        mActionVisible = visible;
        updateClearIcon();
    }

    /**
     * True removes the clear action for good, whatever setActionVisible says.
     */
    public void setDisableClean(boolean disableClean) {
        mDisableClean = disableClean;
        updateClearIcon();
    }

    public void setFormatMode(int formatMode) {
        // Regroups the existing text at once. Switching to FORMAT_NONE leaves existing separators
        // in place, because formatText returns early for that mode.
        mFormatMode = formatMode;
        Editable text = getText();
        if (text != null) {
            formatText(text);
        }
    }

    public int getFormatMode() {
        return mFormatMode;
    }

    /**
     * Inserts the group separators of the format mode and keeps the cursor after the same
     * character it followed.
     */
    private void formatText(Editable s) {
        if (mFormatMode == FORMAT_NONE || s == null) {
            return;
        }
        // Groups are recomputed from the stripped text after any insert or delete. Equal text ends
        // the call, which stops the watcher from looping.
        String raw = removeSeparators(s.toString());
        String formatted = format(raw, mFormatMode);
        if (formatted.equals(s.toString())) {
            return;
        }
        int selection = getSelectionEnd();
        // Counts the non-separator characters before the cursor (selection clamped to the text) so
        // the cursor lands after the same character. E.g. typing a 4th phone digit gives "1234"
        // with the cursor at 4; charsBefore is 4, formatted is "123 4", and the loop below stops
        // at 5, after the 4.
        int charsBefore = removeSeparators(s.subSequence(0, Math.max(0, Math.min(selection, s.length()))).toString()).length();
        // The flag must wrap the replace, because replace notifies the watcher synchronously.
        mFormatting = true;
        s.replace(0, s.length(), formatted);
        mFormatting = false;
        int cursor = 0;
        int seen = 0;
        while (cursor < formatted.length() && seen < charsBefore) {
            if (formatted.charAt(cursor) != FORMAT_SEPARATOR) {
                seen++;
            }
            cursor++;
        }
        setSelection(Math.min(cursor, formatted.length()));
        updateClearIcon();
        // Covers the setFormatMode path, where the watcher skips the rewrite because mFormatting
        // is set.
        if (mOnInputNumberValidatedListener != null) {
            checkNumberValidated();
        }
    }

    private static String removeSeparators(String text) {
        return text.replace(String.valueOf(FORMAT_SEPARATOR), "");
    }

    /**
     * Cuts raw into the listed group sizes. Once the list is used up, the rest stays one group;
     * bank cards (null list) use fours throughout. E.g. phone "12345678901" gives "123 4567 8901",
     * twelve digits give "123 4567 8901 2", and ID "123456789012345678" gives "123456 78901234
     * 5678".
     */
    static String format(String raw, int formatMode) {
        int[] groups;
        switch (formatMode) {
            case FORMAT_PHONE:
                groups = new int[]{3, 4, 4};
                break;
            case FORMAT_BANK_CARD:
                groups = null;
                break;
            case FORMAT_ID_CARD:
                groups = new int[]{6, 8, 4};
                break;
            default:
                return raw;
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        int group = 0;
        while (index < raw.length()) {
            int size = groups == null ? 4 : (group < groups.length ? groups[group] : raw.length());
            int end = Math.min(raw.length(), index + size);
            // The separator goes only between groups, never leading or trailing, so an empty raw
            // gives an empty string.
            if (builder.length() > 0) {
                builder.append(FORMAT_SEPARATOR);
            }
            builder.append(raw, index, end);
            index = end;
            group++;
        }
        return builder.toString();
    }

    /**
     * The text without the format separators, e.g. "6222 0000 1111" gives "622200001111".
     */
    public String getNonFormatText() {
        Editable text = getText();
        return text == null ? "" : removeSeparators(text.toString());
    }

    public void setMinLength(int minLength) {
        mMinLength = minLength;
    }

    public int getMinLength() {
        return mMinLength;
    }

    /**
     * Whether the text, without separators, has at least the minimum length (1 unless set).
     */
    public boolean isLengthEnough() {
        return getNonFormatText().length() >= mMinLength;
    }

    /**
     * Whether the length lies between the minimum length and maxLength, e.g. isLengthEnough(16) for a
     * 6-16 character password whose field has pyMinLength 6, isLengthEnough(6) for a six-digit one.
     */
    public boolean isLengthEnough(int maxLength) {
        int length = getNonFormatText().length();
        return length >= mMinLength && length <= maxLength;
    }

    /**
     * Sets the hint drawn in the hint text size, so a long hint fits an input with a large font.
     */
    public void setSizeableHint(CharSequence hint) {
        if (TextUtils.isEmpty(hint)) {
            setHint(hint);
            return;
        }
        SpannableString spannable = new SpannableString(hint);
        // With dip false, AbsoluteSizeSpan takes mHintTextSize as pixels. The span covers only the
        // hint, so typed text keeps the view's own size.
        spannable.setSpan(new AbsoluteSizeSpan(mHintTextSize, false), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(spannable);
    }

    /**
     * Bounds and step take effect at the next validation; nothing is rechecked here.
     */
    public PYEditText setMinNumber(double minNumber) {
        mMinNumber = minNumber;
        return this;
    }

    public PYEditText setMaxNumber(double maxNumber) {
        mMaxNumber = maxNumber;
        return this;
    }

    /**
     * Amounts must be a whole multiple of this step above the minimum; 0 or less means any
     * amount.
     */
    public PYEditText setIncreaseNumber(double increaseNumber) {
        mIncreaseNumber = increaseNumber;
        return this;
    }

    /**
     * With a listener set, validation also runs after every edit. Without one,
     * checkNumberValidated runs only when called.
     */
    public PYEditText setOnInputNumberValidatedListener(OnInputNumberValidatedListener listener) {
        mOnInputNumberValidatedListener = listener;
        return this;
    }

    public OnInputNumberValidatedListener getOnInputNumberValidatedListener() {
        return mOnInputNumberValidatedListener;
    }

    /**
     * Checks the amount typed and reports the result to the listener: below the minimum (-1),
     * not the minimum plus a whole number of increments (1), above the maximum (2), empty or not
     * a number (3), valid (0).
     */
    public boolean checkNumberValidated() {
        // Separators are stripped, so a grouped field still parses.
        String text = getNonFormatText().trim();
        // The 0 and Double.MAX_VALUE defaults serve only as the step base and as the values passed
        // to the listener. The comparisons below test the NaN fields themselves, so a missing
        // bound means no check.
        double min = Double.isNaN(mMinNumber) ? 0 : mMinNumber;
        double max = Double.isNaN(mMaxNumber) ? Double.MAX_VALUE : mMaxNumber;
        int cause;
        BigDecimal value = null;
        try {
            // BigDecimal parses the decimal exactly, so steps such as 0.1 compare without binary
            // rounding. Text like "1e3" is accepted, while "abc" or "." ends up as CAUSE_EMPTY.
            value = TextUtils.isEmpty(text) ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            value = null;
        }
        if (value == null) {
            cause = CAUSE_EMPTY;
        } else if (!Double.isNaN(mMinNumber) && value.compareTo(BigDecimal.valueOf(mMinNumber)) < 0) {
            cause = CAUSE_LESS_THAN_MIN;
        } else if (!Double.isNaN(mMaxNumber) && value.compareTo(BigDecimal.valueOf(mMaxNumber)) > 0) {
            cause = CAUSE_MORE_THAN_MAX;
        } else if (mIncreaseNumber > 0
                && value.subtract(BigDecimal.valueOf(min))
                .remainder(BigDecimal.valueOf(mIncreaseNumber)).signum() != 0) {
            cause = CAUSE_NOT_INCREASE_MULTIPLE;
        } else {
            cause = CAUSE_VALID;
        }
        boolean available = cause == CAUSE_VALID;
        if (mOnInputNumberValidatedListener != null) {
            mOnInputNumberValidatedListener.onValidated(min, mIncreaseNumber, max, available, cause);
        }
        return available;
    }

    /**
     * Result of checkNumberValidated.
     */
    public interface OnInputNumberValidatedListener {
        void onValidated(double minNumber, double increaseNumber, double maxNumber, boolean available, int causeCode);
    }
}
