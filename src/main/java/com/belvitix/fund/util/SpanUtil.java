/*
 * Builds SpannableStrings for text views. Two methods turn each 《…》 bracketed name in a string
 * into a clickable span that opens a URL from a list in the in-app web view and reports the click
 * to the analytics helper. The other two format a bank card's per-order, per-day and per-month
 * limits from string resources, and one of them also colours amounts at or below fixed thresholds.
 * In the bracket methods the n-th bracket pair is matched with urlList entry n, so the list must
 * follow the order of the text.
 */
package com.belvitix.fund.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.ui.widget.span.ClickableSpanEx;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SpanUtil {
    /**
     * 《用户使用协议》点击效果
     */
    public static SpannableString getSpannableString(final Context context, String text, final ArrayList<String> urlList) {
        // Null or empty text returns null rather than an empty span, so callers must handle null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(text);
        int preStartPos = 0;
        int preEndPos = 0;
        int i = 0;
        while (preStartPos >= 0) {
            // The search for the next 《 starts at the previous 》. For "a《x》b《y》" the first pass
            // finds 1 and 3 and spans [2,3) over "x" with list index 0. The second pass finds 5
            // and 7 and spans [6,7) over "y" with index 1. The third pass finds no 《 and stops.
            preStartPos = text.indexOf("《", preEndPos);
            if(preStartPos < 0) {
                break;
            }
            preEndPos = text.indexOf("》", preStartPos);
            // A 《 with no closing 》 ends the scan, so all text after it stays plain.
            if(preEndPos < 0) {
                break;
            }
            // A final copy of i gives each anonymous span its own list index; the loop counter
            // keeps changing after the span is created.
            final int listIndex = i;
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The URL is looked up when the span is clicked. A bracket with no list entry,
                    // or with an empty URL, opens nothing, but the click is still tracked.
                    if (urlList != null && listIndex < urlList.size()) {
                        String url = urlList.get(listIndex);
                        if (!TextUtils.isEmpty(url)) {
                            PYWebViewLauncher.getRouter(context)
                                    .setUrl(url)
                                    .start();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }, preStartPos + 1, preEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }
        return sp;
    }


    /**
     * 点击查看详情
     */
    public static SpannableString getClicktoWebActivitySpan(final Context context, String text, int clickIgnoreIndex, final ArrayList<String> urlList) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(text);
        int preStartPos = 0;
        int preEndPos = 0;
        int i = 0;
        while (preStartPos >= 0) {
            preStartPos = text.indexOf("《", preEndPos);
            if(preStartPos < 0) {
                break;
            }
            preEndPos = text.indexOf("》", preStartPos);
            if(preEndPos < 0) {
                break;
            }
            String conUrl = null;
            // Unlike getSpannableString, this method looks up the URL while building the span and
            // captures it in a final copy. A bracket with no list entry keeps conUrl null.
            if (urlList != null && i < urlList.size()) {
                conUrl = urlList.get(i);
            }

            ClickableSpan clickableSpan;
            // A non-zero clickIgnoreIndex selects ClickableSpanEx, built with that index and
            // false. Zero selects a plain ClickableSpan. Both open the captured URL and track the
            // click.
            if(clickIgnoreIndex != 0){
                final String finalConUrl = conUrl;
                clickableSpan = new ClickableSpanEx(clickIgnoreIndex, false) {
                    @Override
                    public void onClick(View view) {
                        PYWebViewLauncher.getRouter(context)
                                .setUrl(finalConUrl)
                                .start();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                };
            }else{
                final String finalConUrl = conUrl;
                clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        PYWebViewLauncher.getRouter(context)
                                .setUrl(finalConUrl)
                                .start();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                };
            }
            // 设置点击事件
            sp.setSpan(clickableSpan, preStartPos + 1, preEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }
        return sp;
    }

    public static SpannableString getBankLimitSpanStr(Context context, int orderLimit, int dayLimit, int monthLimit) {
        String orderLimitStr = BankUtil.formatMoney(orderLimit);
        String dayLimitStr = BankUtil.formatMoney(dayLimit);
        String monthLimitStr = BankUtil.formatMoney(monthLimit);
        SpannableString saleStr;
        boolean zero = false;
        // If any of the three limits is zero or negative, the unlimited template is used for all
        // three. That template has shorter labels, so the offsets below depend on this flag.
        if (orderLimit <= 0 || dayLimit <= 0 || monthLimit <= 0) {
            zero = true;
            saleStr = new SpannableString(context.getString(R.string.card_limit_unlimited, orderLimitStr, dayLimitStr, monthLimitStr));
        } else {
            saleStr = new SpannableString(context.getString(R.string.card_limit, orderLimitStr, dayLimitStr, monthLimitStr));
        }
        // The offsets assume the formatted text starts with a label of this many characters before
        // the order amount. If the order amount is 3 characters long in the normal template, its
        // span is [4,7).
        int orderLimitHintLength = zero ? 2 : 4;
        int orderLimitStrLength = orderLimitStr.length() + orderLimitHintLength;
        // A limit is coloured only when it is positive and passes DecimalUtil.greaterOrEqual
        // against the threshold: 50000 for the per-order and per-day limits, 1500000 for the
        // per-month limit.
        if (orderLimit > 0 && DecimalUtil.greaterOrEqual(50000.0, orderLimit)) {
            saleStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), orderLimitHintLength, orderLimitStrLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dayLimitHintLength = zero ? 3 : 5;
        // The day amount starts after the end of the order amount plus the day label. Continuing
        // the example with a 2-character day amount, the span is [12,14).
        int dayLimitStrLength = dayLimitHintLength + orderLimitStrLength + dayLimitStr.length();
        if (dayLimit > 0 && DecimalUtil.greaterOrEqual(50000.0, dayLimit)) {
            saleStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), orderLimitStrLength + dayLimitHintLength, dayLimitStrLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int monthLimitHintLength = zero ? 3 : 5;
        // The month span runs to the end of the whole string, so it also covers any text the
        // template puts after the month amount.
        int monthLimitStrLength = saleStr.length();
        if (monthLimit > 0 && DecimalUtil.greaterOrEqual(1500000.0, monthLimit)) {
            saleStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), dayLimitStrLength + monthLimitHintLength, monthLimitStrLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return saleStr;
    }

    /**
     * Picks the same template by the same zero-or-negative rule as getBankLimitSpanStr but adds no
     * spans, so both methods produce the same text for the same inputs.
     */
    public static SpannableString getBankLimitSpanStrNoColor(Context context, int orderLimit, int dayLimit, int monthLimit) {
        String orderLimitStr = BankUtil.formatMoney(orderLimit);
        String dayLimitStr = BankUtil.formatMoney(dayLimit);
        String monthLimitStr = BankUtil.formatMoney(monthLimit);
        SpannableString saleStr;
        if (orderLimit <= 0 || dayLimit <= 0 || monthLimit <= 0) {
            saleStr = new SpannableString(context.getString(R.string.card_limit_unlimited, orderLimitStr, dayLimitStr, monthLimitStr));
        } else {
            saleStr = new SpannableString(context.getString(R.string.card_limit, orderLimitStr, dayLimitStr, monthLimitStr));
        }
        return saleStr;
    }
}
