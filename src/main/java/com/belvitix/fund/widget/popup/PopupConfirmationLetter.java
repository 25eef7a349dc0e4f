/*
 * Shows a confirmation dialog with two checkboxes that back press and outside touches cannot
 * close. Its confirm and cancel buttons both dismiss it and then pass the click to their own
 * listener. A running count of checked boxes, updated on every toggle, keeps confirm enabled only
 * while the count is at least two.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.belvitix.fund.R;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopupConfirmationLetter extends BasePopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Running count of checked boxes. It starts at 2, so confirm counts as enabled until a box is
     * first unchecked, and each check or uncheck moves it by one.
     */
    private int mCurSelectedCount = 2;

    private final Button mBtnConfirm;
    private final Button mBtnCancel;
    private View.OnClickListener mOnConfirmClickListener;
    private View.OnClickListener mOnCancelClickListener;
    private final AppCompatCheckBox mCheckBox1;
    private final AppCompatCheckBox mCheckBox2;

    public PopupConfirmationLetter(Context context) {
        super(context);
        this.setBackPressEnable(false);
        setAllowDismissWhenTouchOutside(false);

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mCheckBox1 = findViewById(R.id.checkBox1);
        mCheckBox2 = findViewById(R.id.checkBox2);
        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_confirm_letter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: from 2, unchecking one box gives 1, which disables confirm and sets the black
        // text colour. Checking it again gives 2, which enables confirm and restores the confirm
        // colour.
        if (isChecked) {
            mCurSelectedCount++;
        } else {
            mCurSelectedCount--;
        }
        if (mCurSelectedCount >= 2) {
            mBtnConfirm.setEnabled(true);
            mBtnConfirm.setTextColor(UIHelper.getColor(R.color.popup_confirm_ok_btn));
        } else {
            mBtnConfirm.setEnabled(false);
            mBtnConfirm.setTextColor(UIHelper.getColor(R.color.color_black1));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Returns this so the setter can be chained.
     */
    public PopupConfirmationLetter setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog dismisses before dispatching by view id. A click from any view other than the
        // two buttons only dismisses it and is tracked.
        this.dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                break;
            case R.id.btn_confirm:
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(v);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
