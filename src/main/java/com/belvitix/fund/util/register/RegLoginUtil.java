/*
 * Creates and wires small helper views for registration and login forms: a tappable image-code
 * view, a password visibility button, a countdown text button, and a toggle bound to a password
 * field. Each factory sizes its view with LinearLayout.LayoutParams taken from dimension
 * resources, so the result is meant to be added to a LinearLayout. The two password helpers store
 * the visible or hidden state in the view's selected flag. They switch the EditText
 * transformation, move the cursor to the end, and report the click to SensorsData.
 */
package com.belvitix.fund.util.register;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RegLoginUtil {
    /**
     * 60 × 1000 = 60,000 milliseconds, which is one minute.
     */
    private static int COUNT_DOWN_TIME = 60 * 1000;

    public static ImageView getPicCodeView(Context context, View.OnClickListener onClickListener) {
        ImageView picCodeView = new ImageView(context);
        // A color of 0 is fully transparent, so only the image is drawn.
        picCodeView.setBackgroundColor(0);
        // getDimension returns pixels as a float, and the cast truncates them; the same happens
        // for the height below.
        int desiredWidth = (int) context.getResources().getDimension(R.dimen.pic_code_width);
        int desiredHeight = (int) context.getResources().getDimension(R.dimen.pic_code_height);
        picCodeView.setLayoutParams(new LinearLayout.LayoutParams(desiredWidth, desiredHeight));
        picCodeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view starts with the loading placeholder; the supplied click listener is the only
        // behavior attached to it.
        picCodeView.setImageResource(R.mipmap.ic_code_loading);
        picCodeView.setClickable(true);
        picCodeView.setOnClickListener(onClickListener);
        return picCodeView;
    }

    /**
     * The icon res is set once and never swapped here. Only the selected flag flips on click, so
     * any open or closed look has to come from res reacting to the selected state.
     */
    public static ImageButton getPwdEyeView(Context context, int res, EditText mEditText) {
        ImageButton btnEye = new ImageButton(context);
        btnEye.setBackgroundColor(0);
        btnEye.setImageResource(res);
        int desiredSize = (int) context.getResources().getDimension(R.dimen.edit_text_button_WH);
        btnEye.setLayoutParams(new LinearLayout.LayoutParams(desiredSize, desiredSize));
        btnEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // from is the state before the click; false means the password was hidden, so this
                // click reveals it.
                boolean from = v.isSelected();
                v.setSelected(!from);
                if (!from) {
                    // 密码可见
                    mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 密码不可见
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation changes, the cursor is placed after the last character.
                // The step is skipped when the field is empty, since there is nothing to select
                // past.
                String pwd = mEditText.getText().toString();
                if (!TextUtils.isEmpty(pwd))
                    mEditText.setSelection(pwd.length());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return btnEye;
    }

    public static TextView getCountDownView(Context context, int res, View.OnClickListener onClickListener) {
        // Inflating with a null root drops the layout params declared in the XML root, which is
        // why WRAP_CONTENT params with a right margin are set explicitly below.
        TextView countDownView = (TextView) LayoutInflater.from(context).inflate(res, null);
        countDownView.setOnClickListener(onClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int rightMargin = (int) context.getResources().getDimension(R.dimen.sms_code_btn_margin_right);
        layoutParams.setMargins(0, 0, rightMargin, 0);
        countDownView.setLayoutParams(layoutParams);
        return countDownView;
    }

    /**
     * If either view is null, the method returns without binding anything.
     */
    public static void bindPasswordToggleView(final ImageView togglePassWordView, final EditText passwordEdit) {
        if (null == togglePassWordView || null == passwordEdit)
            return;
        // The toggle starts GONE, so it takes no space until the field has text.
        ViewUtil.setViewsVisible(View.GONE, togglePassWordView);
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toggle shows only while the field is non-empty: typing the first character
                // shows it, and deleting the last character hides it again.
                boolean visible = passwordEdit.getText().length() > 0;
                ViewUtil.setViewsVisible(visible ? View.VISIBLE : View.GONE, togglePassWordView);
            }
        });
        togglePassWordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is computed first; the icon and transformation follow it, and the
                // flag itself is stored after them.
                boolean selected = !togglePassWordView.isSelected();
                if (selected) {
                    // 密码可见
                    togglePassWordView.setImageResource(R.mipmap.ic_eye_open);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 密码不可见
                    togglePassWordView.setImageResource(R.mipmap.ic_eye_close);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                togglePassWordView.setSelected(selected);
                String pwd = passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(pwd))
                    passwordEdit.setSelection(pwd.length());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
