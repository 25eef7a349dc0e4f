/*
 * Builds a titled row around a clearable text field that is either editable in place or read-only,
 * optionally showing a right arrow. Styled attributes set the initial title, content, editability
 * and arrow. Typed changes set a dirty flag, and the listener's onUpdate fires once focus leaves
 * the field after a change, after which the flag resets. In arrow mode a covering click view pulls
 * focus away, closes the keyboard and calls onChoose.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TitleEditTextView extends LinearLayout {
    private TextView tvText;
    private ClearableEditText editText;
    private TextView tvEdit;
    /**
     * Set by the text watcher and cleared after onUpdate is delivered, so losing focus without
     * edits reports nothing.
     */
    private boolean changed = false;
    private Listener listener;

    public TitleEditTextView(Context context) {
        this(context, null);
    }

    public TitleEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleEditTextView);
        String title = array.getString(1);
        String content = array.getString(3);
        boolean enable = array.getBoolean(2, true);
        boolean hasRightArrow = array.getBoolean(0, false);
        // All four values are copied into locals first, because the array must not be read after
        // it is recycled.
        array.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_title_edit_text, this);
        tvText = findViewById(R.id.tv_title);
        editText = findViewById(R.id.cet_content);
        tvEdit = findViewById(R.id.tv_edit);
        View viewClick = findViewById(R.id.view_click);
        if (!TextUtils.isEmpty(title)) {
            tvText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            // This runs before the text watcher is attached below, so the initial content does not
            // count as a change.
            editText.setText(content);
        }
        // Turning off both enabled and touch focus keeps a read-only row from taking focus when
        // tapped.
        editText.getEditText().setEnabled(enable);
        editText.getEditText().setFocusableInTouchMode(enable);
        if (enable) {
            tvEdit.setVisibility(VISIBLE);
            // The covering click view is hidden in editable mode so taps reach the field itself.
            viewClick.setVisibility(GONE);
            editText.addTextWatcher(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    changed = true;
                }
            });
            editText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v.clearFocus();
                        KeyBoardUtil.close(editText);
                    }
                    // Returning false lets the default handling of the editor action run as well.
                    return false;
                }
            });
            editText.setOnEditTextFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    tvEdit.setVisibility(hasFocus ? GONE : VISIBLE);
                    // Example: the user types, then taps elsewhere, so hasFocus is false and
                    // changed is true, and onUpdate receives the current text; focusing again and
                    // leaving without typing sends nothing.
                    if (changed && !hasFocus && listener != null) {
                        listener.onUpdate(editText.getText());
                        changed = false;
                    }
                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Focus is requested on the field first, then the keyboard is opened on the
                    // inner EditText.
                    editText.requestEditFocus();
                    KeyBoardUtil.open(editText.getEditText());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tvEdit.setVisibility(GONE);
            // A read-only row shows neither the edit label nor the clear button.
            editText.setShowClearBtn(false);
        }
        if(hasRightArrow){
            // The arrow is drawn at the right end of the field at its intrinsic size.
            editText.getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getContext().getResources().getDrawable(R.mipmap.ic_arrow_right_gray), null);
            viewClick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Focus moves onto the covering view before the keyboard is closed and the
                    // listener is asked to choose.
                    v.requestFocus();
                    v.requestFocusFromTouch();
                    KeyBoardUtil.close(editText);
                    if(listener != null){
                        listener.onChoose();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Without an arrow the covering view is hidden so it never blocks the field.
            viewClick.setVisibility(GONE);
        }
    }

    public TextView getTvText() {
        return tvText;
    }

    /**
     * Returns the inner EditText held by the clearable wrapper, not the wrapper.
     */
    public EditText getEditText() {
        return editText.getEditText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(int text) {
        // The resource id is resolved to a string through the view's context.
        editText.setText(getContext().getString(text));
    }

    public interface Listener{
        void onChoose();
        void onUpdate(String text);
    }

    /**
     * Holds one listener; a later call replaces it, and null is allowed because each callback is
     * null-checked.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
