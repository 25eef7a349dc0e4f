/*
 * Shows a dialog with a title, an optional message, a text field and two buttons, and passes the
 * typed text to an InputDialogButtonClickListener. The create method and setters store values in
 * fields. onFindView looks up the views, fills defaults, applies the input type, preset text and
 * an optional length limit, then opens the keyboard. A positive click refuses empty input with a
 * toast; otherwise the listener's boolean decides whether the dialog closes. dismiss closes the
 * keyboard and detaches the length watcher before the base dismissal.
 */
package com.belvitix.fund.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belvitix.fund.R;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.dialog.BaseDialog;

public class PYIPInputDialog extends BaseDialog<InputDialogButtonClickListener> implements View.OnClickListener {

    /**
     * A positive value makes onFindView install MaxLengthWatcher; -1 or 0 means no limit.
     */
    private int mInputLimitCount = -1;
    private MaxLengthWatcher textWatcher;
    private PYEditText mInputEditText;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;

    private int mPositiveColor;
    private int mNegativeColor;

    private int mHintColor;
    private CharSequence mHintText;

    private TextView mTitleTextView;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private TextView mMessageTextView;
    private String mInputText;

    PYIPInputDialog(@NonNull Context context) {
        super(context);
    }

    PYIPInputDialog(@NonNull Context context, CharSequence title, CharSequence message, CharSequence hintText, int mode, @Nullable InputDialogButtonClickListener listener) {
        this(context);
        this.mTitle = title;
        this.mMessage = message;
        this.mHintText = hintText;
        setDialogMode(mode, false);
        setOnDialogButtonClickListener(listener);
    }

    /**
     * Both ids are resolved through StringUtil, and the message starts as null, so the message
     * view stays hidden until setMessage supplies text.
     */
    public static PYIPInputDialog create(@NonNull Context context, @StringRes int titleId, @StringRes int hintId, int mode, @Nullable InputDialogButtonClickListener listener) {
        return new PYIPInputDialog(context, StringUtil.getString(titleId), null, StringUtil.getString(hintId), mode, listener);
    }

    /**
     * -1 keeps the input type declared by the layout.
     */
    private int inputType = -1;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_alert_input_2_button, null);
    }

    @Override
    protected void onFindView(@NonNull View contentView) {
        final Window window = getWindow();
        if (window != null) {
            // ADJUST_PAN shifts the window instead of resizing it, keeping the focused field
            // visible above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (mTitleTextView == null) {
            mTitleTextView = contentView.findViewById(R.id.dialog_alert_title_text);
        }
        if (mInputEditText == null) {
            mInputEditText = contentView.findViewById(R.id.dialog_alert_edit_text);
        }
        if (mMessageTextView == null) {
            mMessageTextView = contentView.findViewById(R.id.dialog_alert_message_text);
        }
        if (mPositiveButton == null) {
            mPositiveButton = contentView.findViewById(R.id.dialog_alert_positive_button);
        }
        if (mNegativeButton == null) {
            mNegativeButton = contentView.findViewById(R.id.dialog_alert_negative_button);
        }
        ViewUtil.setViewsClickListener(this, mPositiveButton, mNegativeButton);

        initDefaultAttr();

        mTitleTextView.setText(mTitle);
        mInputEditText.setHintTextColor(mHintColor);
        mInputEditText.setHint(mHintText);

        // Without message text the view is hidden, so the dialog shows only the title, field and
        // buttons.
        ViewUtil.setViewsVisible(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE, mMessageTextView);
        mMessageTextView.setText(mMessage);
        if (mInputLimitCount > 0) {
            setupInputLimit(mInputLimitCount);
        }
        if (inputType != -1) {
            // Comparing first skips setInputType when the field already has that type.
            if (mInputEditText.getInputType() != inputType){
                mInputEditText.setInputType(inputType);
            }
        }
        if (StringUtil.noEmpty(mInputText)){
            mInputEditText.setText(mInputText);
            // Puts the cursor after the preset text; for example, "abc" leaves it at index 3.
            mInputEditText.setSelection(mInputText.length());
        }
        mPositiveButton.setText(mPositiveText);
        mPositiveButton.setTextColor(mPositiveColor);

        mNegativeButton.setText(mNegativeText);
        mNegativeButton.setTextColor(mNegativeColor);

        // Opens the soft keyboard for the field once every view is configured.
        KeyBoardUtil.open(mInputEditText);
    }

    /**
     * The watcher is created and registered only once, and later calls only change its limit, so
     * the field never gets two watchers truncating the same text.
     */
    private void setupInputLimit(int mInputLimitCount) {
        if (textWatcher == null) {
            textWatcher = new MaxLengthWatcher(mInputLimitCount, mInputEditText);
            mInputEditText.addTextChangedListener(textWatcher);
        } else {
            textWatcher.setMaxLen(mInputLimitCount);
        }
    }

    @Override
    protected void onInitMode(int modeId) {
        // Ids other than 16, 17 and 18 leave the buttons untouched, and a hidden button also loses
        // its click listener.
        switch (modeId) {
            // positive button only
            case 16:
                ViewUtil.setViewsVisible(View.GONE, mNegativeButton);
                ViewUtil.setViewsVisible(View.VISIBLE, mPositiveButton);
                ViewUtil.setViewsClickListener(null, mNegativeButton);
                ViewUtil.setViewsClickListener(this, mPositiveButton);
                break;
            // negative button only
            case 17:
                ViewUtil.setViewsVisible(View.GONE, mPositiveButton);
                ViewUtil.setViewsVisible(View.VISIBLE, mNegativeButton);
                ViewUtil.setViewsClickListener(null, mPositiveButton);
                ViewUtil.setViewsClickListener(this, mNegativeButton);
                break;
            // both buttons
            case 18:
                ViewUtil.setViewsVisible(View.VISIBLE, mPositiveButton, mNegativeButton);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the alert dialog, no default title is filled in. Empty texts and 0 colors, including
     * the hint color, are replaced and written back to the fields.
     */
    void initDefaultAttr() {
        if (TextUtils.isEmpty(mPositiveText)) {
            mPositiveText = StringUtil.getString(R.string.str_determined);
        }
        if (TextUtils.isEmpty(mNegativeText)) {
            mNegativeText = StringUtil.getString(R.string.words_cancel);
        }
        if (mPositiveColor == 0) {
            mPositiveColor = UIHelper.getColor(R.color.py_kingkong);
        }
        if (mNegativeColor == 0) {
            mNegativeColor = UIHelper.getColor(R.color.py_28283A_80);
        }
        if (mHintColor == 0) {
            mHintColor = UIHelper.getColor(R.color.py_CCCFD8);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_alert_positive_button:
                callPositiveClick();
                break;
            case R.id.dialog_alert_negative_button:
                callNegativeClick();
                break;
        }
    }

    /**
     * Also sets the message view's visibility right away instead of waiting for onFindView; the
     * public overload takes a string resource.
     */
    private PYIPInputDialog setMessage(CharSequence message) {
        this.mMessage = message;
        ViewUtil.setViewsVisible(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE, mMessageTextView);
        return this;
    }

    public PYIPInputDialog setMessage(@StringRes int messageResId) {
        return setMessage(StringUtil.getString(messageResId));
    }

    /**
     * 输入框的输入模式
     * @param type see {@link android.text.InputType}
     */
    public PYIPInputDialog setInputType(int type){
        inputType = type;
        return this;
    }

    public PYIPInputDialog setHintText(CharSequence hintText) {
        this.mHintText = hintText;
        return this;
    }

    @Override
    protected void callPositiveClick() {
        // Example: empty input shows a toast and the dialog stays open. For "abc", a listener
        // returning false keeps it open and one returning true dismisses it. With no listener or
        // no field, the dialog just closes.
        final InputDialogButtonClickListener onDialogButtonClickListener = getOnDialogButtonClickListener();
        if (onDialogButtonClickListener != null && mInputEditText != null) {
            final String input = mInputEditText.getText().toString();
            if (TextUtils.isEmpty(input)) {
                UIHelper.toast("输入不能为空。");
                return;
            }
            if (onDialogButtonClickListener.onPositiveClicked(input)) {
                // The isShowing check avoids dismissing a dialog that is already gone.
                if (isShowing()) {
                    dismiss();
                }
            }
        } else {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // Closing the keyboard may throw; the error is logged so dismissal still goes ahead.
            KeyBoardUtil.close(mInputEditText);
        } catch (Exception e) {
            LogHelper.trace(19, TAG, e);
        }
        if (textWatcher != null) {
            // The watcher detaches itself and drops its field, and the dialog then forgets both.
            // If onFindView runs again, it looks the field up anew and setupInputLimit builds a
            // fresh watcher.
            textWatcher.clearMemory(true);
            mInputEditText = null;
            textWatcher = null;
        }
        super.dismiss();
    }

    /**
     * 限制输入框的字符的监听器
     */
    private static class MaxLengthWatcher implements TextWatcher {

        /**
         * Maximum number of characters the field keeps; setMaxLen changes it in place.
         */
        private int maxLen;
        private EditText editText;

        MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        void setMaxLen(int maxLen) {
            this.maxLen = maxLen;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's whole text rather than the changed part passed in, and trims
            // anything past maxLen. Example: with maxLen 5, "abcdefg" with the cursor at 7 becomes
            // "abcde" with the cursor at 5, while a cursor at 2 stays at 2.
            CharSequence caChar = editText.getText();
            if (caChar.length() > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(caChar);
                String str = caChar.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                // setText fires this watcher again, but the new text is at most maxLen long, so
                // the nested call changes nothing and the recursion stops.
                editText.setText(newStr);
                caChar = editText.getText();

                //新字符串的长度
                int newLen = caChar.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    // The clamp is needed because a selection past the end would throw. The cast
                    // below holds because an EditText's text is an Editable, which is Spannable.
                    selEndIndex = caChar.length();
                }
                //设置新光标所在的位置
                Selection.setSelection((android.text.Spannable) caChar, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        /**
         * Always detaches from the field if it still holds one; isEnd true also drops the field
         * reference so the watcher cannot act on it again.
         */
        public void clearMemory(boolean isEnd) {
            if (editText != null) {
                editText.removeTextChangedListener(this);
            }
            if (isEnd) {
                this.editText = null;
            }
        }
    }
}
