/*
 * Maps a bank code string to the mipmap icons shown for an enabled and a disabled card. Each code
 * is an enum constant whose name equals the code, so lookup is a plain valueOf. Any code that does
 * not resolve falls back to one default icon for both states. Each constant also carries a
 * two-color gradient and a corner radius built from the shared static values above it.
 */
package com.belvitix.fund.constants;

import android.graphics.Color;

import com.belvitix.fund.R;
import com.belvitix.ui.utils.DisplayUtils;

public class BankIconConstant {

    /**
     * Computed once when the class loads, from DisplayUtils.dip2px(6), and shared by every
     * constant as its corner radius.
     */
    private static final float radius = DisplayUtils.dip2px(6);

    /** 渐变色背景  */
    private static int[] gradientGreen = new int[]{Color.parseColor("#7CC57C"), Color.parseColor("#55A157")};
    /**
     * Each gradient array holds the start color and then the end color. Several constants share
     * one array, and the constructor copies the two ints out rather than keeping the array.
     */
    private static int[] gradientRed = new int[]{Color.parseColor("#F79484"), Color.parseColor("#EC4B4A")};
    private static int[] gradientBlue = new int[]{Color.parseColor("#80B5E7"), Color.parseColor("#667ADF")};
    private static int[] gradientPurple = new int[]{Color.parseColor("#9F83C3"), Color.parseColor("#8050A2")};
    private static int[] gradientOrange = new int[]{Color.parseColor("#FAC27B"), Color.parseColor("#FAA150")};

    /**
     * CardInfo is a separate class, initialized on first use, after BankIconConstant's static
     * fields are set, so radius and the gradient arrays are ready when the constants are built.
     * Constant names must match the incoming codes exactly, since lookup goes through valueOf.
     * TCCB and TIANJIN point to the same icons.
     */
    private enum CardInfo {
        /** 农业银行 */
        ABC(R.mipmap.icon_e_abc, R.mipmap.icon_d_abc, gradientGreen, radius, "ABC"),
        /** 中国银行 */
        BOC(R.mipmap.icon_e_boc, R.mipmap.icon_d_boc, gradientRed, radius, "BOC"),
        /** 建设银行 */
        CCB(R.mipmap.icon_e_ccb, R.mipmap.icon_d_ccb, gradientBlue, radius, "CCB"),
        /** 光大银行 */
        CEB(R.mipmap.icon_e_ceb, R.mipmap.icon_d_ceb, gradientPurple, radius, "CEB"),
        /** 广发银行 */
        CGB(R.mipmap.icon_e_cgb, R.mipmap.icon_d_cgb, gradientRed, radius, "CGB"),
        /** 兴业银行 */
        CIB(R.mipmap.icon_e_cib, R.mipmap.icon_d_cib, gradientBlue, radius, "CIB"),
        /** 中信银行 */
        CITIC(R.mipmap.icon_e_citic, R.mipmap.icon_d_citic, gradientRed, radius, "CITIC"),
        /** 招商银行 */
        CMB(R.mipmap.icon_e_cmb, R.mipmap.icon_d_cmb, gradientRed, radius, "CMB"),
        /** 招商银行 */
        ZHAOSHANG(R.mipmap.icon_e_zhaoshang, R.mipmap.icon_d_zhaoshang, gradientRed, radius, "ZHAOSHANG"),
        /** 民生银行 */
        CMBC(R.mipmap.icon_e_cmbc, R.mipmap.icon_d_cmbc, gradientBlue, radius, "CMBC"),
        /** 广州农商银行*/
        GRCB(R.mipmap.icon_e_grcb, R.mipmap.icon_d_grcb, gradientOrange, radius, "GRCB"),
        /** 广州银行*/
        GZCB(R.mipmap.icon_e_gzcb, R.mipmap.icon_d_gzcb, gradientRed, radius, "GZCB"),
        /** 华夏银行 */
        HXB(R.mipmap.icon_e_hxb, R.mipmap.icon_d_hxb, gradientRed, radius, "HXB"),
        /** 工商银行 */
        ICBC(R.mipmap.icon_e_icbc, R.mipmap.icon_d_icbc, gradientRed, radius, "ICBC"),
        /** 平安银行 */
        PINGAN(R.mipmap.icon_e_pingan, R.mipmap.icon_d_pingan, gradientOrange, radius, "PINGAN"),
        /** 中国邮储 */
        PSBC(R.mipmap.icon_e_psbc, R.mipmap.icon_d_psbc, gradientGreen, radius, "PSBC"),
        /** 浦发银行 */
        SPDB(R.mipmap.icon_e_spdb, R.mipmap.icon_d_spdb, gradientBlue, radius, "SPDB"),
        /** 北京银行 */
        BON(R.mipmap.icon_e_bon, R.mipmap.icon_d_bom, gradientRed, radius, "BON"),
        /** 南京银行 */
        NANJING(R.mipmap.icon_e_nanjing, R.mipmap.icon_d_nanjing, gradientRed, radius, "NANJING"),
        /** 长沙银行 */
        CHANGSHA(R.mipmap.icon_e_changsha, R.mipmap.icon_d_changsha, gradientRed, radius, "CHANGSHA"),
        /** 稠州银行 */
        CHOUZHOU(R.mipmap.icon_e_chouzhou, R.mipmap.icon_d_chouzhou, gradientRed, radius, "CHOUZHOU"),
        /** 成都银行 */
        CSCB(R.mipmap.icon_e_cscb, R.mipmap.icon_d_cscb, gradientRed, radius, "CSCB"),
        /** 大连银行 */
        DALIAN(R.mipmap.icon_e_dalian, R.mipmap.icon_d_dalian, gradientRed, radius, "DALIAN"),
        /** 东莞银行 */
        DLYH(R.mipmap.icon_e_dlyh, R.mipmap.icon_d_dlyh, gradientRed, radius, "DLYH"),
        /** 贵阳银行 */
        GUIYANG(R.mipmap.icon_e_guiyang, R.mipmap.icon_d_guiyang, gradientRed, radius, "GUIYANG"),
        /** 杭州银行 */
        HANGZHOU(R.mipmap.icon_e_hangzhou, R.mipmap.icon_d_hangzhou, gradientBlue, radius, "HANGZHOU"),
        /** 淮安银行 */
        HCCB(R.mipmap.icon_e_hccb, R.mipmap.icon_d_hccb, gradientBlue, radius, "HCCB"),
        /** 江苏银行 */
        JINGSU(R.mipmap.icon_e_jiangsu, R.mipmap.icon_d_jiangsu, gradientBlue, radius, "JINGSU"),
        /** 江苏张家港农商银行 */
        JSBK(R.mipmap.icon_e_jsbk, R.mipmap.icon_d_jsbk, gradientBlue, radius, "JSBK"),
        /** 锦州银行 */
        JINZHOU(R.mipmap.icon_e_jinzhou, R.mipmap.icon_d_jinzhou, gradientRed, radius, "JINZHOU"),
        /** 江南农商银行 */
        JNNS(R.mipmap.icon_e_jnns, R.mipmap.icon_d_jnns, gradientRed, radius, "JNNS"),
        /** 苏州银行 */
        SUZHOU(R.mipmap.icon_e_suzhou, R.mipmap.icon_d_suzhou, gradientGreen, radius, "SUZHOU"),
        /** 顺德农商银行 */
        SZYH(R.mipmap.icon_e_szyh, R.mipmap.icon_d_szyh, gradientGreen, radius, "SZYH"),
        /** 天津银行 */
        TCCB(R.mipmap.icon_e_tianjin, R.mipmap.icon_d_tianjin, gradientBlue, radius, "TCCB"),
        /** 天津银行 */
        TIANJIN(R.mipmap.icon_e_tianjin, R.mipmap.icon_d_tianjin, gradientBlue, radius, "TIANJIN"),
        /** 浙商银行 */
        ZHESHANG(R.mipmap.icon_e_zhejiang, R.mipmap.icon_d_zhejiang, gradientOrange, radius, "ZHESHANG"),
        /** 交通银行 */
        BOCOM(R.mipmap.icon_e_bocom, R.mipmap.icon_d_bocom, gradientBlue, radius, "BOCOM"),
        /** 平安壹钱包 */
        PYT(R.mipmap.icon_pytlogo, R.mipmap.icon_pytlogo_grey, gradientRed, radius, "PYT"),
        /** 通联支付 */
        TILL(R.mipmap.icon_e_till_payment, R.mipmap.icon_d_till_payment, gradientBlue, radius, "TILL")
        ;

        /**
         * Mipmap resource ids for the icon shown when the card is enabled and when it is disabled.
         */
        int enableResource;
        int disableResource;
        /**
         * Both colors stay 0 if the constructor receives a null or one-element gradient array.
         */
        int gradientStartColor;
        int gradientEndColor;
        float cornorRadius;
        /**
         * Holds the same text as the constant's name for every listed entry.
         */
        String simpleName;

        CardInfo(int enableResource, int disableResource, int[] gradientColor, float cornorRadius, String simpleName) {
            this.enableResource = enableResource;
            this.disableResource = disableResource;
            // Only the first two elements are read. A null or shorter array leaves both colors at
            // their default 0 instead of throwing.
            if (gradientColor != null && gradientColor.length > 1) {
                this.gradientStartColor = gradientColor[0];
                this.gradientEndColor = gradientColor[1];
            }
            this.cornorRadius = cornorRadius;
            this.simpleName = simpleName;
        }
    }

    /**
     * valueOf is case sensitive and throws for a null or unknown name, and both cases are caught
     * and turned into null. For example, "ICBC" gives the ICBC constant, while "icbc" or "XYZ"
     * gives null.
     */
    private static CardInfo getCardInfo(String simpleName) {
        try {
            return BankIconConstant.CardInfo.valueOf(simpleName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the enabled icon, or icon_default_card when the code has no constant, so the boxed
     * result is never null. For example, "ICBC" yields icon_e_icbc.
     */
    public static Integer getIconResource(String simpleName) {
        CardInfo cardInfo = getCardInfo(simpleName);
        return cardInfo == null ? R.mipmap.icon_default_card : cardInfo.enableResource;
    }

    /**
     * Uses the same lookup as getIconResource but picks the disabled icon. An unknown code gets
     * the same default icon as in the enabled case, not a grey variant.
     */
    public static Integer getIconDisableResource(String simpleName) {
        CardInfo cardInfo = getCardInfo(simpleName);
        return cardInfo == null ? R.mipmap.icon_default_card : cardInfo.disableResource;
    }
}
