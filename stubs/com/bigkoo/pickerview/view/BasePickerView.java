// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), which no registry serves.
// Only the members this app calls, written from its calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A bottom sheet with a title bar (cancel, title, confirm) over a row of wheel columns
 * (android.widget.NumberPicker).
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final LinearLayout mColumnsLayout;
    protected final TextView mBtnCancel;
    protected final TextView mBtnSubmit;
    protected final TextView mTvTitle;
    private final LinearLayout mRootLayout;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        android.content.Context context = pickerOptions.context;
        int padding = dp(12);

        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFF5F5F5);

        mBtnCancel = new TextView(context);
        mBtnCancel.setPadding(padding, padding, padding, padding);
        mBtnCancel.setText(pickerOptions.textContentCancel);
        mBtnCancel.setTextColor(pickerOptions.textColorCancel);
        mBtnCancel.setOnClickListener(v -> dismiss());

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(pickerOptions.textContentTitle);
        mTvTitle.setTextColor(pickerOptions.textColorTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeTitle);

        mBtnSubmit = new TextView(context);
        mBtnSubmit.setPadding(padding, padding, padding, padding);
        mBtnSubmit.setText(pickerOptions.textContentConfirm);
        mBtnSubmit.setTextColor(pickerOptions.textColorConfirm);
        mBtnSubmit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });

        titleBar.addView(mBtnCancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(mBtnSubmit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootLayout.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(pickerOptions.dividerColor);
        mRootLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mColumnsLayout = new LinearLayout(context);
        mColumnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mColumnsLayout.setGravity(Gravity.CENTER);
        mRootLayout.addView(mColumnsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a wheel column (weight 1) to the row.
     */
    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        mColumnsLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Puts these texts on a column (hidden when there are none) and selects the given row, clamped.
     */
    protected static void setColumnValues(NumberPicker picker, String[] values, int selected) {
        picker.setDisplayedValues(null);
        if (values == null || values.length == 0) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        picker.setVisibility(View.VISIBLE);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    /**
     * Hands the chosen values to the listener (confirm button).
     */
    protected abstract void returnData(View clickView);

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mPickerOptions.context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootLayout);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * The title bar's confirm button (what a user taps to choose).
     */
    public View getSubmitButton() {
        // This stub always shows the picker in a Dialog pinned to the bottom of the screen,
        // whereas the library by default adds its view to the activity's decor view and uses a
        // Dialog only when dialog mode is switched on.
        return mBtnSubmit;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mPickerOptions.context.getResources().getDisplayMetrics());
    }
}
