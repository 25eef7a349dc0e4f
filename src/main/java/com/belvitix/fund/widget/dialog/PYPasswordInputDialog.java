/*
 * Trade-password variant of PYInputDialog that supplies the dialog_password_input layout, a
 * default hint and a forget-password link. create turns resource ids into strings and passes no
 * message, so the message view stays hidden. A tap on the link runs the base click handling first,
 * then dispatches to transaction settings and closes the dialog.
 */
package com.belvitix.fund.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belvitix.fund.R;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PYPasswordInputDialog extends PYInputDialog {
    private TextView mForgetPassword;

    private PYPasswordInputDialog(@NonNull Context context, CharSequence title, CharSequence message, CharSequence hintText, int mode, @Nullable InputDialogButtonClickListener listener) {
        super(context, title, message, hintText,mode, listener);
    }

    public static PYPasswordInputDialog create(@NonNull Context context, @StringRes int titleResId, @StringRes int hintTextResId, int mode, @Nullable InputDialogButtonClickListener listener) {
        return new PYPasswordInputDialog(context, StringUtil.getString(titleResId), null, StringUtil.getString(hintTextResId),mode, listener);
    }

    /**
     * The usual trade-password dialog: the "input trade password" title, the default hint and mode 18,
     * as the other callers of create use.
     */
    public static PYPasswordInputDialog createDefault(@NonNull Context context, @Nullable InputDialogButtonClickListener listener) {
        return create(context, R.string.input_trade_pwd, 0, 18, listener);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_password_input,null);
    }

    @Override
    protected void onFindView(@NonNull View rootView) {
        if (mForgetPassword == null)
        {
            // The link gets this dialog as its click listener; super.onFindView then binds the
            // shared views.
            mForgetPassword = rootView.findViewById(R.id.btn_forget_password);
        }
        ViewUtil.setViewsClickListener(this,mForgetPassword);
        super.onFindView(rootView);
    }

    @Override
    protected void initDefaultAttr() {
        // Runs inside onFindView before the hint is applied, so an empty hint becomes the
        // transaction hint string.
        if (TextUtils.isEmpty(getHintText())) {
            setHintText(R.string.transaction_hint_password);
        }
        super.initDefaultAttr();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base switch ignores the link's id, so only the branch below reacts to it.
        super.onClick(v);
        if (v.getId() == R.id.btn_forget_password)
        {
            AppFunctionManager.dispatchToTransactionSet(true);
            if (isShowing())
            {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
