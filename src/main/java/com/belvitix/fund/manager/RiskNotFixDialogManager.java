/*
 * Shows the warning dialog used when a product's risk exceeds the user's risk tolerance. show()
 * handles a single product and shows its risk level. showGroup() handles a portfolio, and its
 * fixed text says only that some funds exceed the tolerance. Both inflate the same layout into a
 * PYDialog sized from the screen width. Both wire tv_cancel to riskTest and tv_access to buy, and
 * every button dismisses the dialog. Back presses and outside taps also close it, and then neither
 * callback runs.
 */
package com.belvitix.fund.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.PYDialog;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

/**
 * 产品风险等级超出用户风险等级承受能力提示dialog
 */
public class RiskNotFixDialogManager {

    public static void show(final Context context, String riskLevel, String productRiskLevel, final OnClickListener onAcceptClickListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity mAc = (Activity) context;
        // This returns quietly, like the non-Activity case, so callers get no callback when the
        // dialog cannot be shown.
        if (mAc.isFinishing() || mAc.isDestroyed()) {
            return;
        }
        View riskNotFixView = LayoutInflater.from(mAc).inflate(R.layout.dialog_risk_not_fix, null);
        final PYDialog pyDialog = new PYDialog(mAc, 0, 0, riskNotFixView, R.style.PYDialogStyle);
        // requireNonNull throws a NullPointerException if the dialog has no window, before any
        // text is set.
        Window window = Objects.requireNonNull(pyDialog.getWindow());
        // Both dimensions come from the screen width, and the casts truncate. For example, a width
        // of 1080 gives 918 by 1296.
        window.setLayout((int) (DisplayUtils.getScreenWidth() * 0.85), (int) (DisplayUtils.getScreenWidth() * 1.2));

        TextView tvContent = riskNotFixView.findViewById(R.id.tv_content);
        TextView tvContent2 = riskNotFixView.findViewById(R.id.tv_content2);
        // riskLevel is joined onto the sentence and also passed to append with the blue colour
        // resource and a bold typeface.
        MultiSpanUtil.create("由于您的风险等级是" + riskLevel)
                .append(riskLevel).setTextColorFromRes(R.color.fund_blue)
                .setTextType(Typeface.DEFAULT_BOLD)
                .into(tvContent);
        // productRiskLevel sits inside the full-width parentheses and is also passed to append
        // with the blue colour. Unlike riskLevel, no bold typeface is set.
        MultiSpanUtil.create("该产品风险等级为（" + productRiskLevel + "）超出您的风险承受能力，我司特此向您书面警示：")
                .append(productRiskLevel).setTextColorFromRes(R.color.fund_blue)
                .into(tvContent2);
        TextView tvCancel = riskNotFixView.findViewById(R.id.tv_cancel);
        TextView tvAccess = riskNotFixView.findViewById(R.id.tv_access);
        // The cancel-labelled view starts a new risk test rather than just closing. A null
        // listener makes both buttons simply dismiss.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptClickListener != null) {
                    onAcceptClickListener.riskTest();
                }
                pyDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The accept view is the only path that reports buy, and it runs before the dialog closes.
        tvAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptClickListener != null) {
                    onAcceptClickListener.buy();
                }
                pyDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Because the dialog is cancelable, back and outside touches close it without calling
        // riskTest or buy.
        pyDialog.setCancelable(true);
        pyDialog.setCanceledOnTouchOutside(true);
        pyDialog.show();
    }

    /**
     * Same layout, size and button wiring as show(). The second line is fixed text instead of the
     * product's level, and tv_content3 and tv_content4 are also filled.
     */
    public static void showGroup(final Context context, String riskLevel, String productRiskLevel, final OnClickListener onAcceptClickListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity mAc = (Activity) context;
        if (mAc.isFinishing() || mAc.isDestroyed()) {
            return;
        }
        View riskNotFixView = LayoutInflater.from(mAc).inflate(R.layout.dialog_risk_not_fix, null);
        final PYDialog pyDialog = new PYDialog(mAc, 0, 0, riskNotFixView, R.style.PYDialogStyle);
        Window window = Objects.requireNonNull(pyDialog.getWindow());
        window.setLayout((int) (DisplayUtils.getScreenWidth() * 0.85), (int) (DisplayUtils.getScreenWidth() * 1.2));

        TextView tvContent = riskNotFixView.findViewById(R.id.tv_content);
        TextView tvContent2 = riskNotFixView.findViewById(R.id.tv_content2);
        TextView tvContent3 = riskNotFixView.findViewById(R.id.tv_content3);
        TextView tvContent4 = riskNotFixView.findViewById(R.id.tv_content4);
        // tv_content3 is set to the default typeface before its text is written.
        tvContent3.setTypeface(Typeface.DEFAULT);
        MultiSpanUtil.create("由于您的风险等级是" + riskLevel)
                .append(riskLevel).setTextColorFromRes(R.color.fund_blue)
                .setTextType(Typeface.DEFAULT_BOLD)
                .into(tvContent);

        /**
         风险等级不足提示窗-部分基金不足：

         由于您的风险等级是<风险等级>
         部分基金超出您的风险承受能力，我司特向您书面警示：
         本次购买可能导致您承担超出自身承受能力的损失，请您认真阅读产品详情了解产品风险特征，考虑相应风险。
         确认购买的行为出自本人真实意愿，点击“继续交易”表明您确认接受上述提示并同意购买，点击“重新测评”表示放弃购买并重新进行风险承受能力测评。
         */
        tvContent2.setText("部分基金超出您的风险承受能力，我司特向您书面警示：");
        tvContent3.setText("本次购买可能导致您承担超出自身承受能力的损失，请您认真阅读产品详情了解产品风险特征，考虑相应风险。");
        tvContent4.setText("确认购买的行为出自本人真实意愿，点击“继续交易”表明您确认接受上述提示并同意购买，点击“重新测评”表示放弃购买并重新进行风险承受能力测评。");
        TextView tvCancel = riskNotFixView.findViewById(R.id.tv_cancel);
        TextView tvAccess = riskNotFixView.findViewById(R.id.tv_access);
        // As in show(), the cancel view maps to riskTest, which matches the "重新测评" wording in
        // tv_content4.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptClickListener != null) {
                    onAcceptClickListener.riskTest();
                }
                pyDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The accept view maps to buy, which matches "继续交易" in tv_content4.
        tvAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptClickListener != null) {
                    onAcceptClickListener.buy();
                }
                pyDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pyDialog.setCancelable(true);
        pyDialog.setCanceledOnTouchOutside(true);
        pyDialog.show();
    }

    /**
     * Callers pick the action per button: riskTest for re-assessment and buy for continuing the
     * trade.
     */
    public interface OnClickListener {
        void riskTest();

        void buy();
    }
}
