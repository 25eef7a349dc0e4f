/*
 * Formats bank-card text and builds MyCard objects. All card-number helpers go through
 * getLastCardNo, which strips spaces and keeps the last four characters. Limit text goes through
 * formatMoney, which scales to 万 or 亿 and keeps at most two decimals, cut rather than rounded. The
 * transfer methods copy a card with MyCard.Builder and overwrite only chosen fields.
 */
package com.belvitix.fund.util;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.belvitix.fund.R;
import com.belvitix.fund.model.BalanceTillInfo;
import com.belvitix.fund.model.FundMyTillData;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.TillCardsInfo;
import com.belvitix.lib.utils.StringUtil;

import java.math.BigDecimal;

/**
 * 银行卡号显示、限额文字和卡信息转换
 */
public class BankUtil {
    private static final int TAIL_LENGTH = 4;

    /**
     * 卡号尾号（最后 4 位），不足 4 位时原样返回
     */
    public static String getLastCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // Spaces go first, so "6222 0000 1234" gives "1234"; four or fewer characters left are
        // returned whole, so "12 3" gives "123".
        String no = cardNo.replace(" ", "");
        return no.length() <= TAIL_LENGTH ? no : no.substring(no.length() - TAIL_LENGTH);
    }

    /**
     * "**** **** **** 1234"
     */
    public static String getShowCardNum(String cardNo) {
        return getShowCardNum(cardNo, 3);
    }

    /**
     * 前面显示 maskGroups 组 "****"，后接尾号
     */
    public static String getShowCardNum(String cardNo, int maskGroups) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // A maskGroups of 0 or less adds no mask and leaves only the tail.
        for (int i = 0; i < maskGroups; i++) {
            builder.append("**** ");
        }
        return builder.append(getLastCardNo(cardNo)).toString();
    }

    /**
     * "招商银行(1234)"
     */
    public static CharSequence concatBankNameAndCard(String bankName, String cardNo) {
        // A null or empty cardNo gives "()" after the bank name, since getLastCardNo returns "".
        return (bankName == null ? "" : bankName) + "(" + getLastCardNo(cardNo) + ")";
    }

    /**
     * "招商银行 | 尾号1234"
     */
    public static String concatBankNameAndCardNew(String bankName, String cardNo) {
        return (bankName == null ? "" : bankName) + " | 尾号" + getLastCardNo(cardNo);
    }

    /**
     * 金额显示：1 万及以上以"万"为单位，1 亿及以上以"亿"为单位，0 或负数为"不限"
     */
    public static String formatMoney(double money) {
        // Zero and negatives count as unlimited, so a limit sent as 0 or -1 shows the unlimited
        // text.
        if (money <= 0) {
            return StringUtil.getString(R.string.bank_money_unlimited);
        }
        // valueOf uses the double's shortest text, so 12345.6 stays 12345.6; dividing by a power
        // of ten is exact and cannot throw.
        BigDecimal value = BigDecimal.valueOf(money);
        if (money >= 100000000) {
            // For example 150000000 gives 1.5亿, and 123456789 gives 1.23亿 (1.23456789 cut to two
            // decimals).
            return plain(value.divide(BigDecimal.valueOf(100000000))) + "亿";
        }
        if (money >= 10000) {
            // For example 50000 gives 5万, and 12345 gives 1.23万 (1.2345 cut, not rounded).
            return plain(value.divide(BigDecimal.valueOf(10000))) + "万";
        }
        return plain(value);
    }

    public static String formatMoney(int money) {
        return formatMoney((double) money);
    }

    private static String plain(BigDecimal value) {
        // Trailing zeros are dropped after the cut, so 5.00 gives "5" and 1.50 gives "1.5";
        // toPlainString turns 5E+1 back into "50".
        return value.setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
    }

    /**
     * 限额说明，如"单笔5万，单日10万，单月不限"；minAmount 小于 0 时不显示起购金额，color 为 0 时不着色
     */
    public static CharSequence getBankCardDesc(double singleLimit, double dayLimit, double monthLimit, double minAmount, int color) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtil.getString(R.string.bank_card_desc_single, formatMoney(singleLimit)))
                .append("，")
                .append(StringUtil.getString(R.string.bank_card_desc_day, formatMoney(dayLimit)))
                .append("，")
                .append(StringUtil.getString(R.string.bank_card_desc_month, formatMoney(monthLimit)));
        // Passing -1 hides the minimum, while 0 is shown and, through formatMoney, reads as
        // unlimited.
        if (minAmount >= 0) {
            builder.append("，").append(StringUtil.getString(R.string.bank_card_desc_min, formatMoney(minAmount)));
        }
        SpannableString desc = new SpannableString(builder);
        // The span covers the whole text; 0 means no colour, so fully transparent black cannot be
        // asked for.
        if (color != 0) {
            desc.setSpan(new ForegroundColorSpan(color), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return desc;
    }

    /**
     * 汇款行号有效：非空且不是 "null"
     */
    public static boolean isExchangeBankCodeValid(String exchangeBankCode) {
        return TextUtil.isNotEmptyWithNull(exchangeBankCode);
    }

    /**
     * 基金卡加上钱罐子资产中的交易账号和可用金额
     */
    public static MyCard transferCard(FundMyTillData.ASSETINFOLISTBean asset, MyCard card) {
        // Only the account id and available amount change; every other field comes from card
        // through copyFrom. asset must not be null.
        return new MyCard.Builder().copyFrom(card)
                .mTRANSACTION_ACCOUNT_ID(asset.getTRANSACTION_ACCOUNT_ID())
                .mCARD_AVAILABLE(asset.getCARD_AVAILABLE())
                .build();
    }

    public static MyCard transferCard(TillCardsInfo.HOLDTILLCARDSInfo.ASSETINFOLISTInfo asset, MyCard card) {
        // Same as above for the asset type of TillCardsInfo.
        return new MyCard.Builder().copyFrom(card)
                .mTRANSACTION_ACCOUNT_ID(asset.getTRANSACTIONACCOUNTID())
                .mCARD_AVAILABLE(asset.getCARDAVAILABLE())
                .build();
    }

    /**
     * 余额作为一张"卡"（cardType 1）供转入钱罐子时选择；可用金额为可转入金额
     */
    public static MyCard transferBalanceToCard(Activity activity, BalanceTillInfo balanceInfo, MyCard oldCard) {
        MyCard.Builder builder = new MyCard.Builder().copyFrom(oldCard);
        // The balance is marked cardType 1 with channel status 1, and activity only supplies the
        // display name. The int casts drop fractions, so a limit of 50000.5 becomes 50000.
        builder.mCardType(1)
                .mCHANNEL_STATUS(1)
                .mCHANNEL_NAME(activity.getString(R.string.balance_card_name))
                .mBANK_SIMPLE_NAME(balanceInfo.getBK_SIMPLE_NAME())
                .mBANK_CARD_NO(balanceInfo.getBANK_CARD_NO())
                .mCARD_AVAILABLE(balanceInfo.getCAN_QGZR_AMOUNT())
                .mSINGLELIMIT((int) balanceInfo.getSINGLE_LIMIT())
                .mSINGLEDAYLIMIT((int) balanceInfo.getDAY_LIMIT())
                .mSINGLEMONTHLIMIT((int) balanceInfo.getMONTH_LIMIT())
                .mBalanceTillInfo(balanceInfo);
        return builder.build();
    }
}
