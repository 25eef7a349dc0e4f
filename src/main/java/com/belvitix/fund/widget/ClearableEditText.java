/*
 * Builds a horizontal row in code: a weighted EditText, a clear icon and a container for extra end
 * views. It then copies text attributes from the layout onto the inner EditText. The focus
 * listener and one TextWatcher keep the icon in step with focus, enabled state and text, and the
 * watcher also reruns checkNumberValidated after every edit. Validation runs only while a listener
 * is set, and it uses the minimum and step current at that moment.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitix.fund.R;

import java.math.BigDecimal;

/**
 * An input row: the EditText, a clear button shown while the field has focus and text, and any
 * extra views added at the end (e.g. a picture code). For amounts it can also check the typed
 * number against a minimum and a step and report the result on every change.
 */
public class ClearableEditText extends LinearLayout {

    private EditText mEditText;
    private ImageView mIvClear;
    private LinearLayout mEndViewLayout;
    /** Fewest characters for {@link #isLengthEnough()}. */
    private int mMinLength;
    /**
     * Read by updateClearBtn; setShowClearBtn reapplies it at once.
     */
    private boolean mShowClearBtn = true;
    /**
     * Called from the inner EditText's own focus listener, which this view keeps for itself.
     */
    private OnFocusChangeListener mOnEditTextFocusChangeListener;

    /**
     * Lowest valid amount; 0 until set, though zero itself is never valid.
     */
    private double mMinNumber;
    /**
     * Step size above the minimum; 0 or less turns the step check off.
     */
    private double mIncreaseNumber;
    private OnInputNumberValidatedListener mOnInputNumberValidatedListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the field take whatever space the icon and end views leave.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mIvClear = new ImageView(context);
        mIvClear.setImageResource(R.drawable.ic_clearable_edit_clear);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mIvClear.setPadding(padding, padding, padding, padding);
        mIvClear.setVisibility(GONE);
        // Clearing goes through setText, so the watcher below hides the icon and revalidates the
        // empty text.
        mIvClear.setOnClickListener(v -> mEditText.setText(""));
        addView(mIvClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEndViewLayout = new LinearLayout(context);
        mEndViewLayout.setOrientation(HORIZONTAL);
        mEndViewLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mEndViewLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Default used when there are no attributes or cetMinLength is absent.
        mMinLength = 1;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
            CharSequence hint = array.getText(R.styleable.ClearableEditText_android_hint);
            if (hint != null) {
                mEditText.setHint(hint);
            }
            CharSequence text = array.getText(R.styleable.ClearableEditText_android_text);
            if (text != null) {
                mEditText.setText(text);
            }
            // -1 marks an inputType missing from the layout, which keeps the EditText default.
            int inputType = array.getInt(R.styleable.ClearableEditText_android_inputType, -1);
            if (inputType != -1) {
                mEditText.setInputType(inputType);
            }
            int maxLength = array.getInt(R.styleable.ClearableEditText_android_maxLength, -1);
            // A maxLength of 0 or less, or none at all, adds no length filter.
            if (maxLength > 0) {
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            if (array.hasValue(R.styleable.ClearableEditText_android_textSize)) {
                // The attribute is read as a pixel size, so it is applied in pixels to avoid
                // scaling it twice.
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        array.getDimensionPixelSize(R.styleable.ClearableEditText_android_textSize, 0));
            }
            if (array.hasValue(R.styleable.ClearableEditText_android_textColor)) {
                mEditText.setTextColor(array.getColorStateList(R.styleable.ClearableEditText_android_textColor));
            }
            if (array.hasValue(R.styleable.ClearableEditText_android_textColorHint)) {
                mEditText.setHintTextColor(array.getColorStateList(R.styleable.ClearableEditText_android_textColorHint));
            }
            mMinLength = array.getInt(R.styleable.ClearableEditText_cetMinLength, 1);
            mShowClearBtn = array.getBoolean(R.styleable.ClearableEditText_cetShowClearBtn, true);
            array.recycle();
        }

        // This listener must stay on the inner EditText; setting another one through getEditText
        // would stop the icon following focus, so outside code uses
        // setOnEditTextFocusChangeListener.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearBtn();
            if (mOnEditTextFocusChangeListener != null) {
                mOnEditTextFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is updated first, then validation runs, after every change including
                // setText calls.
                updateClearBtn();
                checkNumberValidated();
            }
        });
    }

    private void updateClearBtn() {
        // Example: a focused, enabled field holding ab shows the icon; losing focus or emptying
        // the text hides it.
        boolean show = mShowClearBtn && mEditText.isEnabled() && mEditText.hasFocus()
                && mEditText.getText().length() > 0;
        mIvClear.setVisibility(show ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setEditHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void addTextWatcher(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    /**
     * True when at least the minimum number of characters (1 unless set in the layout) is typed.
     */
    public boolean isLengthEnough() {
        // A minimum of 0 or below still needs one character, so an empty field is never long
        // enough.
        return mEditText.getText().length() >= Math.max(1, mMinLength);
    }

    public void setMinLength(int minLength) {
        this.mMinLength = minLength;
    }

    public void setShowClearBtn(boolean showClearBtn) {
        this.mShowClearBtn = showClearBtn;
        updateClearBtn();
    }

    public void setEditEnable(boolean enable) {
        mEditText.setEnabled(enable);
        // Focusability follows the enabled state so a disabled field cannot take focus;
        // updateClearBtn then hides the icon.
        mEditText.setFocusable(enable);
        mEditText.setFocusableInTouchMode(enable);
        updateClearBtn();
    }

    public void requestEditFocus() {
        // Restores the focusability that setEditEnable(false) removed, but does not enable the
        // field.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    public void setOnEditTextFocusChangeListener(OnFocusChangeListener listener) {
        this.mOnEditTextFocusChangeListener = listener;
    }

    /**
     * Adds a view after the clear button, e.g. a picture code.
     */
    public void addEndView(ImageView view) {
        if (view == null) {
            return;
        }
        // A view may have only one parent, so it is detached first; otherwise addView would throw.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        mEndViewLayout.addView(view);
    }

    /**
     * Spaces typed or pasted are dropped.
     */
    public void disableInputSpace() {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Any whitespace counts, not only spaces: tabs and line breaks are dropped
                    // too.
                    if (Character.isWhitespace(c)) {
                        if (sb == null) {
                            // Built lazily: the text before the first whitespace is copied once,
                            // then only the later non-whitespace characters are added. Example: a
                            // b c becomes abc.
                            sb = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (sb != null) {
                        sb.append(c);
                    }
                }
                // null keeps the source unchanged, which happens when no whitespace was found.
                return sb == null ? null : sb.toString();
            }
        };
        // Appended after the existing filters, so a maxLength filter stays in force.
        InputFilter[] old = mEditText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpace;
        mEditText.setFilters(filters);
    }

    public void setMinNumber(double minNumber) {
        this.mMinNumber = minNumber;
    }

    public void setIncreaseNumber(double increaseNumber) {
        this.mIncreaseNumber = increaseNumber;
    }

    public OnInputNumberValidatedListener getOnInputNumberValidatedListener() {
        return mOnInputNumberValidatedListener;
    }

    public void setOnInputNumberValidatedListener(OnInputNumberValidatedListener listener) {
        this.mOnInputNumberValidatedListener = listener;
    }

    /**
     * Reads the typed amount (commas ignored) and tells the listener whether it is at least the
     * minimum and, when a step is set, the minimum plus a whole number of steps. Empty or
     * unreadable input counts as 0 and is never valid.
     */
    public void checkNumberValidated() {
        if (mOnInputNumberValidatedListener == null) {
            return;
        }
        // Example: 1,000.50 becomes 1000.50.
        String text = getText().replaceAll(",", "").trim();
        double value = 0;
        boolean isValid = false;
        if (!TextUtils.isEmpty(text)) {
            try {
                BigDecimal number = new BigDecimal(text);
                value = number.doubleValue();
                // BigDecimal.valueOf goes through the double's shortest decimal text, so a minimum
                // of 0.1 compares as 0.1 rather than its binary value.
                BigDecimal min = BigDecimal.valueOf(mMinNumber);
                // value > 0 rejects zero and negatives even when the minimum is 0 or below.
                isValid = value > 0 && number.compareTo(min) >= 0;
                if (isValid && mIncreaseNumber > 0) {
                    // Example: with minimum 100 and step 50, 250 leaves remainder 0 and is valid;
                    // 260 leaves 10 and is not.
                    BigDecimal remainder = number.subtract(min).remainder(BigDecimal.valueOf(mIncreaseNumber));
                    isValid = remainder.compareTo(BigDecimal.ZERO) == 0;
                }
            } catch (NumberFormatException e) {
                value = 0;
                isValid = false;
            }
        }
        // Always called once a listener is set, also for empty text, and always with the raw
        // minimum and step.
        mOnInputNumberValidatedListener.onValidated(mMinNumber, mIncreaseNumber, value, isValid);
    }

    public interface OnInputNumberValidatedListener {
        void onValidated(double min, double increase, double value, boolean isValid);
    }
}
