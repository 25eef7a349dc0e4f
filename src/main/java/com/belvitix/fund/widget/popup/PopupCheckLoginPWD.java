/*
 * Shows a password re-check dialog for the account number kept in settings, with an optional
 * picture check code, and sends what the user types as a login request. Each edit in either field
 * decides again whether confirm is enabled. Confirm hides the inputs behind a loading label,
 * queues the request on the Volley queue and ties its cancellation to dismissal. Server error type
 * 2 reveals the code field, and nothing here hides it again. On success, the code waits for
 * LoginManager to deliver user info when the context is a LifecycleOwner, or goes on at once
 * otherwise, then calls the optional listener and dismisses.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.util.register.RegLoginUtil;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopupCheckLoginPWD extends BasePopupWindow {
    private TextView tvNumber;
    private ClearableEditText cetPwd;
    private ClearableEditText etCode;
    private PYButton btnConfirm;
    private PYTextView tvLoading;
    private LinearLayout mLlInput;

    private ImageView ivCode;
    /**
     * Optional callback, run after a successful login just before the dismiss.
     */
    private OnLoginSuccessListener mOnLoginSuccessListener;

    public PopupCheckLoginPWD(Context context) {
        super(context);
        // The back key is disabled, so the dialog closes through the cancel button or after a
        // successful login.
        setBlurBackgroundEnable(true);
        setBackPressEnable(false);
        tvNumber = findViewById(R.id.tv_number);
        cetPwd = findViewById(R.id.cet_pwd);
        etCode = findViewById(R.id.et_code);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvLoading = findViewById(R.id.tv_loading);
        mLlInput = findViewById(R.id.ll_input);

        // The label joins the localized account prefix with the account number read from settings
        // when the popup is built, not when it is shown.
        tvNumber.setText(StringUtil.getString(R.string.py_account) + SettingUtil.getUserNumber());
        // Tapping the check-code image fetches a new image and clears whatever code was typed.
        ivCode = RegLoginUtil.getPicCodeView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPic();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        etCode.addEndView(ivCode);

        // One watcher is shared by both fields, so an edit in either one runs checkLoginClickable
        // again.
        TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                btnConfirm.setEnabled(checkLoginClickable());
            }
        };
        cetPwd.addTextWatcher(textWatcherAdapter);
        etCode.addTextWatcher(textWatcherAdapter);
        etCode.disableInputSpace();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupCheckLoginPWD.this.toLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cancel button only dismisses, which also cancels any login request still queued.
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, findViewById(R.id.btn_cancel));
    }

    /**
     * isShown is true only while the view and all its ancestors are visible. The code therefore
     * counts only after error type 2 has revealed its field. Example: a long-enough password with
     * the code field still hidden enables confirm.
     */
    private boolean checkLoginClickable() {
        return cetPwd.isLengthEnough() && (!etCode.isShown() || etCode.isLengthEnough());
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_check_login_pwd);
    }

    @Override
    public void showPopupWindow() {
        // Clears the password on every show so an earlier entry is not submitted again.
        cetPwd.setText("");
        super.showPopupWindow();
    }

    private void toLogin() {
        String user = SettingUtil.getUserNumber();
        String password = cetPwd.getText();
        // The length is checked again here because toLogin can run without the watcher having
        // enabled the button.
        if (!cetPwd.isLengthEnough()) {
            return;
        }
        // A hidden code field sends null instead of its text.
        String check_code = etCode.isShown() ? etCode.getText() : null;
        boolean isUseGesture = SettingUtil.getUseGesture();

        // INVISIBLE keeps the input area's space, so the dialog keeps its size while the loading
        // label is shown.
        mLlInput.setVisibility(View.INVISIBLE);
        tvLoading.setVisibility(View.VISIBLE);
        tvLoading.setLoadingText("正在登录...");

        Request<?> getLoginR = RequestManager.get().login(user, password, check_code, isUseGesture, new OnHttpResultHandler<String>() {
            @Override
            public void onSuccess(String body) {
                PopupCheckLoginPWD.this.afterLoginSuccess();
            }

            @Override
            public void onError(int type, String msg) {
                // The input area is restored here as well as in onFinish, so the user can retry
                // even if only one of them runs.
                mLlInput.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.GONE);
                tvLoading.setText("正在登录...");
                // 2: a picture check code is required, 3: the check code was rejected
                if (type == 2) {
                    // Revealing the field makes checkLoginClickable require a code from now on,
                    // and the first image is loaded here without a toast.
                    etCode.setVisibility(View.VISIBLE);
                    reloadPic();
                } else if (type == 3) {
                    // The server message is shown, then a new image replaces the rejected one and
                    // the code field is cleared.
                    onHttpError(type, msg);
                    reloadPic();
                } else {
                    // For other errors the image is refreshed only if the code field is already in
                    // use.
                    if (etCode.isShown()) {
                        reloadPic();
                    }
                    onHttpError(type, msg);
                }
            }

            @Override
            public void onFinish() {
                mLlInput.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.GONE);
                tvLoading.setText("正在登录...");
            }
        });
        VolleyManager.INSTANCE.addToRequestQueue(getLoginR);
        // Dismissing the popup cancels this request so its response is not delivered to a closed
        // dialog. Each login attempt registers a listener for its own request.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                getLoginR.cancel();
            }
        });
    }

    private void onHttpError(int type, String msg) {
        // An empty message, or the literal text "NULL", is replaced by the generic request-failure
        // string before the toast.
        msg = TextUtils.isEmpty(msg) || msg.equals("NULL") ? StringUtil.getString(R.string.request_fail_with_null) : msg;
        UIHelper.toast(msg);
    }

    private void afterLoginSuccess() {
        // With a LifecycleOwner context, the listener and dismiss wait until LoginManager's
        // observer receives user info. Without one, they run at once.
        if (getContext() instanceof LifecycleOwner) {
            LoginManager.INSTANCE.handleLoginSuccess((LifecycleOwner) getContext(), new Observer<UserInfo>() {
                @Override
                public void onChanged(UserInfo userInfo) {
                    if (mOnLoginSuccessListener != null) {
                        mOnLoginSuccessListener.onSuccess();
                    }
                    dismiss();
                }
            });
        } else {
            if (mOnLoginSuccessListener != null) {
                mOnLoginSuccessListener.onSuccess();
            }
            dismiss();
        }
    }

    /**
     * Clears the typed code first so it cannot be submitted against the new image.
     */
    private void reloadPic() {
        etCode.setText(null);
        initCodeImage(HttpUrlUtil.checkCodeImgDo());
    }

    private void initCodeImage(String url) {
        // A loading placeholder is shown while the image downloads, and an error image if the
        // download fails.
        ImageLoaderManager.INSTANCE.loadImage(ivCode, url, R.mipmap.ic_code_loading, R.mipmap.ic_code_error, false);
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public PopupCheckLoginPWD setOnLoginSuccessListener(OnLoginSuccessListener listener) {
        this.mOnLoginSuccessListener = listener;
        return this;
    }

    public interface OnLoginSuccessListener {
        void onSuccess();
    }
}
