package com.mitator.signstandardsdk.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.http.bean.TtdStyle;

/**
 * 按接入方设置的样式(Base.style)绘制按钮
 */
public class Utils {

    private static final String DEFAULT_ENABLE_COLOR = "#2E6BE6";
    private static final String DEFAULT_DISABLE_COLOR = "#C8CCD4";
    private static final String DEFAULT_TEXT_COLOR = "#FFFFFF";

    /**
     * 设置按钮背景(可用/不可用两种状态)、圆角、文字颜色与大小、左右边距
     */
    public static void setBtnDrawable(TextView button, Context context) {
        if (button == null) {
            return;
        }
        Base.initStyle();
        TtdStyle style = Base.style;
        float radius = dp2px(context, style.getRadius());

        GradientDrawable enable = createDrawable(style.getBtnBgEnableFromColor(), style.getBtnBgEnableEndColor(),
                style.getBtnBgColorEnable(), DEFAULT_ENABLE_COLOR, radius);
        GradientDrawable disable = createDrawable(style.getBtnBgDisableFromColor(), style.getBtnBgDisableEndColor(),
                style.getBtnBgColorDisable(), DEFAULT_DISABLE_COLOR, radius);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disable);
        drawable.addState(new int[]{}, enable);
        button.setBackground(drawable);

        int textColor = parseColor(style.getBtnTextColor(), DEFAULT_TEXT_COLOR);
        button.setTextColor(ColorStateList.valueOf(textColor));
        if (style.getBtnTextSize() > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getBtnTextSize());
        }

        // A negative margin means "not set": the layout's own margins are kept.
        if (style.getMargin() >= 0 && button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            int margin = (int) dp2px(context, style.getMargin());
            params.leftMargin = margin;
            params.rightMargin = margin;
            button.setLayoutParams(params);
        }
    }

    /**
     * 起止颜色都设置时为左右渐变，否则为纯色(solidColor，为空时用 defaultColor)
     */
    private static GradientDrawable createDrawable(String fromColor, String endColor, String solidColor,
                                                   String defaultColor, float radius) {
        GradientDrawable drawable;
        if (!TextUtils.isEmpty(fromColor) && !TextUtils.isEmpty(endColor)) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{parseColor(fromColor, defaultColor), parseColor(endColor, defaultColor)});
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(parseColor(solidColor, defaultColor));
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static int parseColor(String color, String defaultColor) {
        try {
            return Color.parseColor(TextUtils.isEmpty(color) ? defaultColor : color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(defaultColor);
        }
    }

    private static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
