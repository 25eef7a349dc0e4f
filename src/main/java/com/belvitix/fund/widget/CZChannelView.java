/*
 * Shows one channel option: a logo, a text, a check mark and a service-stopped label, inflated
 * from a layout into this LinearLayout. Two flags, set from XML or by setters, drive the view. The
 * stopped flag switches the logo, the stopped label, clickability and which sibling the content
 * block is anchored left of. The selected flag controls the check mark through updateSelectView.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitix.fund.R;

public class CZChannelView extends LinearLayout {
    private ImageView ivLogo;
    private ImageView ivCheck;
    private ImageView ivRecommend;
    private TextView tvServiceStop;
    private RelativeLayout content;
    private TextView tvText;
    private boolean isServiceStop;
    private boolean isSelected;
    private Drawable logoDrawable;
    private Drawable logoDisabaleDrawable;

    public CZChannelView(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read by fixed styleable indices before inflation and views are found after
     * it, so updateEnableView can apply the initial state at the end.
     */
    public CZChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CZChannelView);

        String text = a.getString(4);
        isServiceStop = a.getBoolean(3, false);
        isSelected = a.getBoolean(2, false);

        logoDrawable = a.getDrawable(0);
        logoDisabaleDrawable = a.getDrawable(1);

        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_cz_channel, this);

        ivLogo = (ImageView) findViewById(R.id.image);
        ivCheck = (ImageView) findViewById(R.id.iv_check);
        ivRecommend = (ImageView) findViewById(R.id.iv_recommend);
        tvServiceStop = (TextView) findViewById(R.id.tv_service_stop);
        content = (RelativeLayout) findViewById(R.id.rl_content);
        tvText = (TextView) findViewById(R.id.text);
        // Missing or empty text keeps the layout's own text.
        if (!TextUtils.isEmpty(text)) {
            tvText.setText(text);
        }
        updateEnableView();
    }

    // 设置文本
    public void setContentText(String content) {
        this.tvText.setText(content);
    }

    private void updateSelectView() {
        if (isSelected) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check's space, so content anchored left of it
            // does not shift when the selection changes.
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }

    private void updateEnableView() {
        setClickable(isServiceStop ? false : true);

        RelativeLayout.LayoutParams params = null;
        if (content != null) {
            params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        }

        if (isServiceStop) {
            ivLogo.setImageDrawable(logoDisabaleDrawable);
            tvServiceStop.setVisibility(View.VISIBLE);
            if (params != null) {
                // The check is hidden as GONE here, so the content is anchored to the stopped
                // label instead; addRule with the same verb replaces the earlier anchor.
                params.addRule(RelativeLayout.LEFT_OF, R.id.tv_service_stop);
            }
            ivCheck.setVisibility(View.GONE);
        } else {
            ivLogo.setImageDrawable(logoDrawable);
            tvServiceStop.setVisibility(GONE);
            if (params != null) {
                params.addRule(RelativeLayout.LEFT_OF, R.id.iv_check);
            }
            updateSelectView();
        }
        if (params != null && content != null) {
            // Setting the params again makes the changed rule take effect on the next layout pass.
            content.setLayoutParams(params);
        }
    }

    public void setServiceStop(boolean isServiceStop) {
        this.isServiceStop = isServiceStop;
        updateEnableView();
    }

    /**
     * Only the check icon is refreshed; the logo and clickability stay as they were.
     */
    public void setChannelSelect(boolean isSelected) {
        this.isSelected = isSelected;
        updateSelectView();
    }

}
