/*
 * Search field that takes the end (right) compound drawable given at construction as a clear
 * button and shows it only while the field holds text. The TextWatcher re-runs the show/hide check
 * after every edit. A finger lifted over the drawable's area empties the field, and that edit in
 * turn hides the drawable through the same watcher.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Single-line search box: the keyboard shows a search key, and the end drawable (when the layout
 * gives one) clears the text; it is shown only while there is text.
 */
public class PYSearchEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public PYSearchEditText(Context context) {
        this(context, null);
    }

    public PYSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PYSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Drawable[] drawables = getCompoundDrawables();
        // Slot 2 is the right-hand drawable. It is captured once here, so a drawable set after
        // construction is not used as the clear button.
        mClearDrawable = drawables[2];
        updateClearDrawable();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearDrawable();
            }
        });
    }

    private void updateClearDrawable() {
        // Without a clear drawable the compound drawables are never touched.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0;
        // The other three slots are passed back unchanged, so only the end drawable toggles.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test only counts while the drawable is shown, and it only acts on ACTION_UP, so
        // the earlier events of the tap still reach the EditText.
        if (mClearDrawable != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // Clearing fires afterTextChanged, which removes the drawable. Returning true keeps
            // this tap from also moving the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
