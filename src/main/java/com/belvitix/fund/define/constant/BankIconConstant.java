/*
 * Resolves a bank's short code to its card icons and to a rounded gradient card background. Each
 * public method looks the code up in the private CardInfo enum by exact constant name. An unknown
 * code yields default resources instead of null. CardInfo constants take their color pairs and
 * corner radius from static fields of the outer class, and each one caches the background drawable
 * it builds on first request.
 */
package com.belvitix.fund.define.constant;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.belvitix.fund.R;
import com.belvitix.lib.base.AppContext;
import com.belvitix.ui.utils.DisplayUtils;

public class BankIconConstant {
    /**
     * valueOf matches the exact, case-sensitive constant name, so "ICBC" finds ICBC while "icbc"
     * or " ICBC" does not. The IllegalArgumentException for an unknown name and the
     * NullPointerException for null are both swallowed, and null is returned for the caller to
     * replace with a default.
     */
    private static CardInfo getCardInfo(String simpleName) {
        try {
            CardInfo cardInfo = CardInfo.valueOf(simpleName);
            return cardInfo;
        } catch (Exception e) {
            // unknown bank name
        }
        return null;
    }

    /**
     * Returns the enabled icon; for an unknown or null code it falls back to the shared default
     * bank icon.
     */
    public static Integer getIconResource(String simpleName) {
        CardInfo cardInfo = getCardInfo(simpleName);
        return cardInfo == null ? R.mipmap.ic_default_bank : cardInfo.enableResource;
    }

    /**
     * For an unknown code it returns the same ic_default_bank icon as getIconResource, not a
     * separate disabled variant.
     */
    public static Integer getIconDisableResource(String simpleName) {
        CardInfo cardInfo = getCardInfo(simpleName);
        return cardInfo == null ? R.mipmap.ic_default_bank : cardInfo.disableResource;
    }

    /**
     * Known banks get the gradient built by CardInfo.createDrawable; unknown ones get
     * bg_fund_my_card loaded from application resources.
     */
    public static Drawable getIconBackgroundDrawable(String simpleName) {
        CardInfo cardInfo = getCardInfo(simpleName);
        return cardInfo == null ? AppContext.getResources().getDrawable(R.drawable.bg_fund_my_card) : cardInfo.createDrawable();
    }

    /**
     * Constant names are the codes callers pass in. Separate codes can share images: TCCB and
     * TIANJIN both use the tccb resources, so either code resolves to the same icons.
     */
    private enum CardInfo {
        /**
         * These arguments read gradient arrays and radius declared further down in the outer
         * class. This works because the private CardInfo is first touched from a static method of
         * BankIconConstant, by which time the outer class has already run its static initializers.
         */
        ABC(R.mipmap.py_bank_abc, R.mipmap.py_bank_abc_disable, gradientGreen, radius, "ABC"),//农业银行
        BOC(R.mipmap.py_bank_boc, R.mipmap.py_bank_boc_disable, gradientRed, radius, "BOC"),//中国银行
        CCB(R.mipmap.py_bank_ccb, R.mipmap.py_bank_ccb_disable, gradientBlue, radius, "CCB"),//建设银行
        CEB(R.mipmap.py_bank_ceb, R.mipmap.py_bank_ceb_disable, gradientPurple, radius, "CEB"),//光大银行
        CGB(R.mipmap.py_bank_cgb, R.mipmap.py_bank_cgb_disable, gradientRed, radius, "CGB"),//广发银行
        CIB(R.mipmap.py_bank_cib, R.mipmap.py_bank_cib_disable, gradientBlue, radius, "CIB"),//兴业银行
        CITIC(R.mipmap.py_bank_citic, R.mipmap.py_bank_citic_disable, gradientRed, radius, "CITIC"),//中信银行
        CMB(R.mipmap.py_bank_cmb, R.mipmap.py_bank_cmb_disable, gradientRed, radius, "CMB"),//招商
        ZHAOSHANG(R.mipmap.py_bank_zhaoshang, R.mipmap.py_bank_zhaoshang_disable, gradientRed, radius, "ZHAOSHANG"),//招商
        CMBC(R.mipmap.py_bank_cmbc, R.mipmap.py_bank_cmbc_disable, gradientBlue, radius, "CMBC"),//民生银行
        GRCB(R.mipmap.py_bank_grcb, R.mipmap.py_bank_grcb_disable, gradientOrange, radius, "GRCB"),//广州农村
        GZCB(R.mipmap.py_bank_gzcb, R.mipmap.py_bank_gzcb_disable, gradientRed, radius, "GZCB"),//广州银行
        HXB(R.mipmap.py_bank_hxb, R.mipmap.py_bank_hxb_disable, gradientRed, radius, "HXB"),//华夏银行
        ICBC(R.mipmap.py_bank_icbc, R.mipmap.py_bank_icbc_disable, gradientRed, radius, "ICBC"),//工商银行
        PINGAN(R.mipmap.py_bank_pingan, R.mipmap.py_bank_pingan_disable, gradientOrange, radius, "PINGAN"),//平安银行
        PSBC(R.mipmap.py_bank_psbc, R.mipmap.py_bank_psbc_disable, gradientGreen, radius, "PSBC"),//邮政储蓄
        SPDB(R.mipmap.py_bank_spdb, R.mipmap.py_bank_spdb_disable, gradientBlue, radius, "SPDB"),//浦发银行
        BON(R.mipmap.py_bank_bon, R.mipmap.py_bank_bon_disable, gradientRed, radius, "BON"),
        NANJING(R.mipmap.py_bank_nanjing, R.mipmap.py_bank_nanjing_disable, gradientRed, radius, "NANJING"),//南京银行
        CHANGSHA(R.mipmap.py_bank_changsha, R.mipmap.py_bank_changsha_disable, gradientRed, radius, "CHANGSHA"),//长沙银行
        CHOUZHOU(R.mipmap.py_bank_chouzhou, R.mipmap.py_bank_chouzhou_disable, gradientRed, radius, "CHOUZHOU"),//稠州银行
        CSCB(R.mipmap.py_bank_cscb, R.mipmap.py_bank_cscb_disable, gradientRed, radius, "CSCB"),//长沙银行
        DALIAN(R.mipmap.py_bank_dalian, R.mipmap.py_bank_dalian_disable, gradientRed, radius, "DALIAN"),//大连银行
        DLYH(R.mipmap.py_bank_dlyh, R.mipmap.py_bank_dlyh_disable, gradientRed, radius, "DLYH"),//大连银行
        GUIYANG(R.mipmap.py_bank_guiyang, R.mipmap.py_bank_guiyang_disable, gradientRed, radius, "GUIYANG"),//贵阳银行
        HANGZHOU(R.mipmap.py_bank_hangzhou, R.mipmap.py_bank_hangzhou_disable, gradientBlue, radius, "HANGZHOU"),//杭州银行
        HCCB(R.mipmap.py_bank_hccb, R.mipmap.py_bank_hccb_disable, gradientBlue, radius, "HCCB"),
        JINGSU(R.mipmap.py_bank_jingsu, R.mipmap.py_bank_jingsu_disable, gradientBlue, radius, "JINGSU"),
        JSBK(R.mipmap.py_bank_jsbk, R.mipmap.py_bank_jsbk_disable, gradientBlue, radius, "JSBK"),//江苏银行
        JINZHOU(R.mipmap.py_bank_jinzhou, R.mipmap.py_bank_jinzhou_disable, gradientRed, radius, "JINZHOU"),//锦州银行
        JNNS(R.mipmap.py_bank_jnns, R.mipmap.py_bank_jnns_disable, gradientRed, radius, "JNNS"),
        SUZHOU(R.mipmap.py_bank_suzhou, R.mipmap.py_bank_suzhou_disable, gradientGreen, radius, "SUZHOU"),//苏州银行
        SZYH(R.mipmap.py_bank_szyh, R.mipmap.py_bank_szyh_disable, gradientGreen, radius, "SZYH"),
        TCCB(R.mipmap.py_bank_tccb, R.mipmap.py_bank_tccb_disable, gradientBlue, radius, "TCCB"),//天津银行
        TIANJIN(R.mipmap.py_bank_tccb, R.mipmap.py_bank_tccb_disable, gradientBlue, radius, "TIANJIN"),//天津银行
        ZHESHANG(R.mipmap.py_bank_zheshang, R.mipmap.py_bank_zheshang_disable, gradientOrange, radius, "ZHESHANG"),//浙商银行
        BOCOM(R.mipmap.py_bank_bocom, R.mipmap.py_bank_bocom_disable, gradientBlue, radius, "BOCOM"),//交通银行

        /**
         * PYT and TILL use non-bank image resources (py_pyt and ic_to_till) but are looked up the
         * same way as bank codes.
         */
        PYT(R.mipmap.py_pyt, R.mipmap.py_pyt_disable, gradientRed, radius, "PYT"),
        TILL(R.mipmap.ic_to_till_enable, R.mipmap.ic_to_till_disable, gradientBlue, radius, "TILL"),//零钱罐
        ;

        /**
         * Created lazily by createDrawable and then kept for the life of the process, since each
         * enum constant is a single instance.
         */
        Drawable backgroundDrawable;
        int enableResource;
        int disableResource;
        int gradientStartColor, gradientEndColor;
        /**
         * Stores the radius passed in. createDrawable reads the outer radius field directly, which
         * holds the same value for every constant.
         */
        float cornorRadius;
        /**
         * Equals the constant's own name in every entry; lookup goes through valueOf, not this
         * field.
         */
        String simpleName;

        CardInfo(int enableResource, int disableResource, int[] gradient, float radius, String simpleName) {
            this.enableResource = enableResource;
            this.disableResource = disableResource;
            // With a null or one-element array both colors stay 0, which is fully transparent.
            // Every gradient shown has exactly two entries.
            if (gradient != null && gradient.length > 1) {
                this.gradientStartColor = gradient[0];
                this.gradientEndColor = gradient[1];
            }
            this.cornorRadius = radius;
            this.simpleName = simpleName;
        }

        /**
         * The first call builds a left-to-right two-color rectangle with rounded corners and
         * caches it. Later calls return the cached object through mutate(), so all callers for the
         * same bank receive that one instance rather than a new drawable.
         */
        Drawable createDrawable() {
            if (backgroundDrawable == null) {
                backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientStartColor, gradientEndColor});
                ((GradientDrawable) backgroundDrawable).setShape(GradientDrawable.RECTANGLE);
                ((GradientDrawable) backgroundDrawable).setCornerRadius(radius);
                return backgroundDrawable;
            } else {
                return backgroundDrawable.mutate();
            }
        }
    }

    /**
     * Six density-independent pixels, converted to pixels once when the outer class initializes
     * and used as the corner radius of every card background.
     */
    private static final float radius = DisplayUtils.dip2px(6);
    /**
     * Each gradient array is a start/end pair: index 0 is drawn at the left edge and index 1 at
     * the right.
     */
    private static int[] gradientGreen = new int[]{
            Color.parseColor("#7CC57C"),
            Color.parseColor("#55A157"),
    };
    private static int[] gradientRed = new int[]{
            Color.parseColor("#F79484"),
            Color.parseColor("#EC4B4A"),
    };
    private static int[] gradientBlue = new int[]{
            Color.parseColor("#80B5E7"),
            Color.parseColor("#667ADF"),
    };
    private static int[] gradientPurple = new int[]{
            Color.parseColor("#9F83C3"),
            Color.parseColor("#8050A2"),
    };

    private static int[] gradientOrange = new int[]{
            Color.parseColor("#FAC27B"),
            Color.parseColor("#FAA150"),
    };
}
