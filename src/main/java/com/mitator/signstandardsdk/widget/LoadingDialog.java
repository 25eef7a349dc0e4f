package com.mitator.signstandardsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.mitator.signstandardsdk.R;

/**
 * 加载框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {

    private TextView mTextView;
    private String mText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sss_dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
        mTextView = findViewById(R.id.sss_loading_text);
        updateText();
    }

    /**
     * 设置提示文字，为空时只显示转圈
     */
    public void setText(String text) {
        this.mText = text;
        updateText();
    }

    private void updateText() {
        if (mTextView == null) {
            return;
        }
        mTextView.setText(mText);
        mTextView.setVisibility(TextUtils.isEmpty(mText) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
