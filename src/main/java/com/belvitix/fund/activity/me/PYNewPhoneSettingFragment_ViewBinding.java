/*
 * Fills the five form views of the phone-setting fragment. Clicks on the countdown text go to
 * fetchSmsCode, and clicks on the submit button go to onClick with the clicked view, so its id
 * check matches. unbind nulls the fields and detaches both listeners, leaving the fragment with no
 * view references. Every lookup is required, so a layout missing any id throws during binding.
 */
package com.belvitix.fund.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.widget.GetPhoneCodeView;

public class PYNewPhoneSettingFragment_ViewBinding implements Unbinder {
    private PYNewPhoneSettingFragment target;

    /**
     * Held only so unbind can detach its listener.
     */
    private View tvVerifycodeCountdownView;

    private View btnSubmitView;

    public PYNewPhoneSettingFragment_ViewBinding(final PYNewPhoneSettingFragment target,
                                                 View source) {
        this.target = target;

        View view;
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", TextInputLayout.class);
        target.edSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'edSmsCode'", TextInputLayout.class);
        // One lookup is shared between the field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_verifycode_countdown, "field 'mTvVerifycodeCountdown' and method 'fetchSmsCode'");
        target.mTvVerifycodeCountdown = Utils.castView(view, R.id.tv_verifycode_countdown, "field 'mTvVerifycodeCountdown'", TextView.class);
        tvVerifycodeCountdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fetchSmsCode();
            }
        });
        target.getPhoneCodeView = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getPhoneCodeView'", GetPhoneCodeView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // The debounced listener forwards p0, so onClick's id test sees the submit button and
        // SensorsData tracks that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYNewPhoneSettingFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edPhone = null;
        target.edSmsCode = null;
        target.mTvVerifycodeCountdown = null;
        target.getPhoneCodeView = null;
        target.btnSubmit = null;

        // Clearing the listeners stops these views from calling into the fragment after unbind.
        tvVerifycodeCountdownView.setOnClickListener(null);
        tvVerifycodeCountdownView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
