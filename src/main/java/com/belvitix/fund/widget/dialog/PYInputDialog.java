/*
 * Shows a trade-password prompt and checks the entry with the server before handing it to the
 * caller's listener. The user record read at construction picks the input style. The old style
 * shows a plain text field with a confirm button. The new style shows a digit-grid box that
 * verifies itself once full. Both paths reach identifyPassword, which RSA-encodes the text, posts
 * it, and shows a loading view while it waits; on success, callPositiveClick passes the raw text
 * to the listener. Subclasses supply the layout, and onFindView then binds the views and applies
 * the stored title, hint, texts and colours.
 */
package com.belvitix.fund.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.BaseMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.net.base.OnBaseResponseListener;
import com.belvitix.fund.net.http.newrequest.wealth.IdentifyPasswordRequest;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.RSAUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.PYPasswordEditText;
import com.belvitix.ui.widget.edit.PYEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.belvitix.ui.widget.dialog.BaseDialog;

public class PYInputDialog extends BaseDialog<InputDialogButtonClickListener> implements View.OnClickListener {
    /**
     * Requested input type for the plain field; -1 means none was set, and onFindView then leaves
     * the layout's type in place.
     */
    private int inputType = -1;
    public TextView mTitleTextView;
    /**
     * Digit-grid box used by the new input style; its mPasswordNumber is the digit count that
     * starts verification. dismiss sets this to null when an input-limit watcher exists.
     */
    public PYPasswordEditText mInputEditText;
    private CharSequence mTitle, mMessage, mHintText;
    public TextView mMessageTextView;
    private MaxLengthWatcher textWatcher;
    public Button mPositiveButton, mNegativeButton;
    /**
     * Maximum length for the plain field, applied through MaxLengthWatcher only when above zero,
     * so -1 means no limit.
     */
    private int mInputLimitCount = -1;
    private CharSequence mPositiveText, mNegativeText;
    private int mPositiveColor, mNegativeColor, mHintColor;
    public LinearLayout mContentView, mLoadingView;
    public TextView mTvError;
    /**
     * Plain text field used by the old input style.
     */
    public PYEditText mPYEditText;
    private String mInputText;
    /**
     * Snapshot taken once in the constructor. When it is null, onFindView sets neither box's
     * visibility, and the positive button verifies an empty string.
     */
    private UserInfo mUserInfo;

    PYInputDialog(@NonNull Context context) {
        super(context);
    }

    PYInputDialog(@NonNull Context context, CharSequence title, CharSequence message, CharSequence hintText, int mode, @Nullable InputDialogButtonClickListener listener) {
        this(context);
        // Width is 85% of the screen, for example 918 px on a 1080 px wide screen; height follows
        // the content.
        getWindow().setLayout((int) (DisplayUtils.getScreenWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mTitle = title;
        this.mMessage = message;
        this.mHintText = hintText;
        mUserInfo = UserInfoManager.get().getUserInfo();
        // Without a user record the constructor stops here, so input type, mode and listener stay
        // unset.
        if (mUserInfo == null) {
            return;
        }
        if (mUserInfo.useOldPwdInput()) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setDialogMode(mode, false);
        setOnDialogButtonClickListener(listener);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // The base class has no layout of its own; each subclass must override this, and reaching
        // this version throws.
        throw new AbstractMethodError();
    }

    @Override
    protected void onFindView(@NonNull View rootView) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Each view is looked up only while still null, so a subclass may bind it first and keep
        // its own.
        if (mTitleTextView == null) {
            mTitleTextView = rootView.findViewById(R.id.tv_dialog_title);
        }
        if (mInputEditText == null) {
            mInputEditText = rootView.findViewById(R.id.password_et);
        }
        if (mMessageTextView == null) {
            mMessageTextView = rootView.findViewById(R.id.tv_dialog_message);
        }
        if (mPositiveButton == null) {
            mPositiveButton = rootView.findViewById(R.id.btn_dialog_positive);
        }
        if (mNegativeButton == null) {
            mNegativeButton = rootView.findViewById(R.id.btn_dialog_negative);
        }
        if (mContentView == null) {
            mContentView = rootView.findViewById(R.id.ll_dialog_content);
        }
        if (mLoadingView == null) {
            mLoadingView = rootView.findViewById(R.id.ll_identifying);
        }
        if (mTvError == null) {
            mTvError = rootView.findViewById(R.id.tv_dialog_error);
        }
        if (mPYEditText == null) {
            mPYEditText = rootView.findViewById(R.id.py_password_editText);
        }
        ViewUtil.setViewsClickListener(this, mPositiveButton, mNegativeButton);
        // Defaults are filled before the texts below are applied, so an override that sets the
        // hint there, as the password subclass does, still takes effect.
        initDefaultAttr();
        mTitleTextView.setText(mTitle);
        mPYEditText.setHintTextColor(mHintColor);
        mPYEditText.setHint(mHintText);
        // 内容是否显示
        ViewUtil.setViewsVisible(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE, mMessageTextView);
        mMessageTextView.setText(mMessage);
        // 设置输入限制
        if (mInputLimitCount > 0) {
            setupInputLimit(mInputLimitCount);
        }
        // 设置输入类型
        if (inputType != -1 && (mInputEditText.getInputType() != inputType)) {
            mPYEditText.setInputType(inputType);
        }
        if (StringUtil.noEmpty(mInputText)) {
            mPYEditText.setText(mInputText);
            mPYEditText.setSelection(mInputText.length());
        }
        mPositiveButton.setText(mPositiveText);
        mPositiveButton.setTextColor(mPositiveColor);
        mNegativeButton.setText(mNegativeText);
        mNegativeButton.setTextColor(mNegativeColor);
        // The rest depends on the input style, so nothing more is set up without a user record.
        if (mUserInfo == null) {
            return;
        }
        // 旧版输入框
        if (mUserInfo.useOldPwdInput()) {
            mPYEditText.setVisibility(View.VISIBLE);
            mInputEditText.setVisibility(View.GONE);
            mPositiveButton.setVisibility(View.VISIBLE);
            mTvError.setVisibility(View.GONE);
            // Content height is switched to wrap the single visible field.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mContentView.setLayoutParams(params);
            KeyBoardUtil.open(mPYEditText);
        } else {
            // 密码格输入框，输满位数后自动校验
            mPYEditText.setVisibility(View.GONE);
            mInputEditText.setVisibility(View.VISIBLE);
            mInputEditText.setMovementMethod(new BaseMovementMethod());
            // This style has no confirm button; the watcher below starts verification instead.
            mPositiveButton.setVisibility(View.GONE);
            KeyBoardUtil.open(mInputEditText);
        }
        if (mInputEditText != null) {
            mInputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Verification fires as soon as the entry reaches the grid's digit count, for
                    // example on the sixth digit when mPasswordNumber is 6; any other length does
                    // nothing.
                    if (s.length() == mInputEditText.mPasswordNumber) {
                        // 校验
                        identifyPassword(s.toString());
                    }
                }
            });
        }
    }

    /**
     * RSA-encodes the entered text and posts it for verification. The listener drives the UI: a
     * loading view while pending, the caller's callback on success, and a cleared box with an
     * error on failure.
     */
    private void identifyPassword(String trim) {
        final String pwd = RSAUtil.encode(trim);
        new IdentifyPasswordRequest(pwd)
                .setOnResponseListener(new OnBaseResponseListener<Boolean>() {
                    @Override
                    public void onStart(Request request, BaseResponse<Boolean> baseResponse) {
                        LogHelper.trace("onStart");
                        // 校验状态
                        mContentView.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        // Outside taps cannot cancel the dialog while the request is pending;
                        // onError turns this back on.
                        setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Request request, BaseResponse<Boolean> baseResponse) {
                        LogHelper.trace("onSuccess");
                        SensorsTracker.appPayOp("密码", "是", "");
                        // callPositiveClick re-reads the unencoded text from the visible box and
                        // hands it to the listener.
                        callPositiveClick();
                    }

                    @Override
                    public void onError(Request request, BaseResponse<Boolean> baseResponse, int errCode, String errMsg) {
                        LogHelper.trace("onError");
                        mContentView.setVisibility(View.VISIBLE);
                        // Emptying the grid prepares a fresh attempt; the resulting change has
                        // length 0, below any positive digit count, so it does not start another
                        // check.
                        mInputEditText.setText("");
                        mInputEditText.cleanText();
                        mLoadingView.setVisibility(View.GONE);
                        mInputEditText.setTextIsSelectable(false);
                        mInputEditText.requestFocus();
                        // 校验未通过
                        if (!TextUtils.isEmpty(errMsg)) {
                            mTvError.setText(errMsg);
                            SensorsTracker.appPayOp("密码", "否", errMsg);
                        } else {
                            mTvError.setText(StringUtil.getString(R.string.transaction_identify_error));
                            SensorsTracker.appPayOp("密码", "否", StringUtil.getString(R.string.transaction_identify_error));
                        }
                        mTvError.setVisibility(View.VISIBLE);
                        setCanceledOnTouchOutside(true);
                    }

                    @Override
                    public void onFinish(Request request, @Nullable BaseResponse<Boolean> baseResponse) {
                        LogHelper.trace("onFinish");
                    }
                }).requestByPostNoCheckNetWork(false);
    }

    /**
     * Only one watcher is ever attached; later calls just change its limit.
     */
    private void setupInputLimit(int inputLimitCount) {
        if (textWatcher == null) {
            textWatcher = new MaxLengthWatcher(inputLimitCount, mPYEditText);
            mPYEditText.addTextChangedListener(textWatcher);
        } else {
            textWatcher.setMaxLen(inputLimitCount);
        }
    }

    @Override
    protected void onInitMode(int mode) {
        // Mode 16 shows only the positive button and 17 only the negative one, each also dropping
        // the hidden button's click listener. Mode 18 shows both, and any other value changes
        // nothing.
        switch (mode) {
            case 16:
                ViewUtil.setViewsVisible(View.GONE, mNegativeButton);
                ViewUtil.setViewsVisible(View.VISIBLE, mPositiveButton);
                ViewUtil.setViewsClickListener(null, mNegativeButton);
                ViewUtil.setViewsClickListener(this, mPositiveButton);
                break;
            case 17:
                ViewUtil.setViewsVisible(View.GONE, mPositiveButton);
                ViewUtil.setViewsVisible(View.VISIBLE, mNegativeButton);
                ViewUtil.setViewsClickListener(null, mPositiveButton);
                ViewUtil.setViewsClickListener(this, mNegativeButton);
                break;
            case 18:
                ViewUtil.setViewsVisible(
                        View.VISIBLE,
                        mPositiveButton, mNegativeButton
                );
                break;
            default:
                break;
        }
    }

    /**
     * Fills each unset text or colour with its default. A colour of 0 counts as unset, so an
     * explicit fully transparent colour is replaced too.
     */
    void initDefaultAttr() {
        if (TextUtils.isEmpty(mPositiveText)) {
            mPositiveText = StringUtil.getString(R.string.ok_text);
        }
        if (TextUtils.isEmpty(mNegativeText)) {
            mNegativeText = StringUtil.getString(R.string.cancel_text);
        }
        if (mPositiveColor == 0) {
            mPositiveColor = UIHelper.getColor(R.color.colorPrimary);
        }
        if (mNegativeColor == 0) {
            mNegativeColor = UIHelper.getColor(R.color.theme);
        }
        if (mHintColor == 0) {
            // 默认颜色
            mHintColor = UIHelper.getColor(R.color.gray_9);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_positive:
                // Reads from whichever box the user's input style shows; with no user record an
                // empty string is sent for verification.
                String trim = "";
                if (mUserInfo != null) {
                    if (mUserInfo.useOldPwdInput()) {
                        trim = mPYEditText.getText().toString();
                    } else {
                        if (mInputEditText.getText() != null) {
                            trim = mInputEditText.getText().toString();
                        }
                    }
                }
                identifyPassword(trim);
                break;
            case R.id.btn_dialog_negative:
                callNegativeClick();
                break;
            default: // nothing
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 单独应对密码输入框
    public PYInputDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    CharSequence getHintText() {
        return mHintText;
    }

    public PYInputDialog setHintText(CharSequence hintText) {
        this.mHintText = hintText;
        return this;
    }

    /**
     * Resolves the resource id to text and stores it; the text is applied on the next onFindView.
     */
    PYInputDialog setHintText(@StringRes int hintTextResId) {
        return setHintText(StringUtil.getString(hintTextResId));
    }

    @Override
    protected void callPositiveClick() {
        // With no listener, or after dismiss has dropped the grid box, the dialog just closes
        // without reporting the text.
        InputDialogButtonClickListener listener = getOnDialogButtonClickListener();
        if (listener == null || mInputEditText == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        String trim = "";
        if (mUserInfo != null) {
            if (mUserInfo.useOldPwdInput()) {
                trim = mPYEditText.getText().toString();
            } else {
                if (mInputEditText.getText() != null) {
                    trim = mInputEditText.getText().toString();
                }
            }
        }
        // Empty input shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(trim)) {
            UIHelper.toast("输入不能为空。");
            return;
        }
        // The listener's return value decides closing: true dismisses, and false keeps the dialog
        // open for another try.
        if (listener.onPositiveClicked(trim)) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Closing the keyboard is best-effort; any exception is logged and dismissal continues.
        try {
            KeyBoardUtil.close(mInputEditText);
        } catch (Exception e) {
            LogHelper.trace(19, TAG, e);
        }
        // A watcher exists only after an input limit was set; only then is it detached and the
        // grid box reference dropped.
        if (textWatcher != null) {
            textWatcher.clearMemory(true);
            mInputEditText = null;
            textWatcher = null;
        }
        super.dismiss();
    }

    /**
     * Cuts the watched field down to maxLen characters while keeping the cursor inside the
     * shortened text.
     */
    private static class MaxLengthWatcher implements TextWatcher {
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
            Editable editable = editText.getText();
            int len = editable.length();

            // setText below fires this callback again, but the new length equals maxLen, so the
            // second pass stops here. Example: with maxLen 4, pasting 123456 with the cursor at 6
            // leaves 1234 with the cursor clamped to 4.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogHelper.trace("afterTextChanged");
        }

        /**
         * Detaches from the field; clearAll also drops the field reference so the watcher no
         * longer holds the view.
         */
        public void clearMemory(boolean clearAll) {
            if (editText != null) {
                editText.removeTextChangedListener(this);
            }
            // prevent memory leaks
            if (clearAll) {
                editText = null;
            }
        }
    }
}
