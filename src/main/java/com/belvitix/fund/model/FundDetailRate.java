/*
 * Holds one fund's detail record: names and company strings, return ratios over several periods,
 * flat fee percentages, raising-period dates, and three groups of tiered fee schedules. Three of
 * the flat fees also have String getters that append "%" to the stored number. The tier groups
 * split by fee kind. FeeType0Bean carries rg_ front and back lists, FeeType1Bean carries sg_ front
 * and back lists, and FeeType2Bean carries a single sh_ back list, all made of SgFeeBean entries.
 * SgFeeBean turns one tier's rate text into display text, scaling a percentage by a discount that
 * the caller passes in.
 */
package com.belvitix.fund.model;

import com.belvitix.lib.utils.DecimalUtil;

import java.util.List;

/**
 * 基金详情信息
 */

public class FundDetailRate {

    private String full_name;
    /**
     * Period return ratios are plain doubles with no unit conversion in this class; any rounding
     * or formatting is left to the caller.
     */
    private double ratio1month;
    private double ratio3month;
    private double ratio1year;
    private double sell_fee;
    private int consign_bottom_money;
    private String company_name;
    /**
     * Dates are kept as raw strings and never parsed here, so their format is whatever the source
     * supplies.
     */
    private String setup_date;
    private double raising_scale;
    private String danzhi_selected_reasons;
    private String raising_start_date;
    private double ratiocurrentyear;
    private double deposit_fee;
    private String fund_manager;
    private String fund_risk_level;
    private int month_diff;
    private int A_style_level_one;
    private int fund_character;
    private String zuhe_selected_reasons;
    private double management_fee;
    private int fund_id;
    private String raising_end_date;
    private String trustee;
    private String issue_channel;//发行渠道
    /**
     * Each fee group stays null until its setter is called; the getters hand back the stored
     * reference unchanged.
     */
    private FeeType2Bean fee_type2;
    private FeeType1Bean fee_type1;
    private FeeType0Bean fee_type0;

    public double getRatio1year() {
        return ratio1year;
    }

    public void setRatio1year(double ratio1year) {
        this.ratio1year = ratio1year;
    }

    public String getFund_manager() {
        return fund_manager;
    }

    public void setFund_manager(String fund_manager) {
        this.fund_manager = fund_manager;
    }

    public String getFund_risk_level() {
        return fund_risk_level;
    }

    public void setFund_risk_level(String fund_risk_level) {
        this.fund_risk_level = fund_risk_level;
    }

    public String getTrustee() {
        return trustee;
    }

    public void setTrustee(String trustee) {
        this.trustee = trustee;
    }

    public int getMonth_diff() {
        return month_diff;
    }

    public void setMonth_diff(int month_diff) {
        this.month_diff = month_diff;
    }

    public int getFund_id() {
        return fund_id;
    }

    public void setFund_id(int fund_id) {
        this.fund_id = fund_id;
    }

    public double getRatio1month() {
        return ratio1month;
    }

    public void setRatio1month(double ratio1month) {
        this.ratio1month = ratio1month;
    }


    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getSetup_date() {
        return setup_date;
    }

    public void setSetup_date(String setup_date) {
        this.setup_date = setup_date;
    }

    public FeeType0Bean getFee_type0() {
        return fee_type0;
    }

    public void setFee_type0(FeeType0Bean fee_type0) {
        this.fee_type0 = fee_type0;
    }



    public FeeType1Bean getFee_type1() {
        return fee_type1;
    }

    public void setFee_type1(FeeType1Bean fee_type1) {
        this.fee_type1 = fee_type1;
    }



    public FeeType2Bean getFee_type2() {
        return fee_type2;
    }

    public void setFee_type2(FeeType2Bean fee_type2) {
        this.fee_type2 = fee_type2;
    }

    public int getConsign_bottom_money() {
        return consign_bottom_money;
    }

    public void setConsign_bottom_money(int consign_bottom_money) {
        this.consign_bottom_money = consign_bottom_money;
    }

    public int getFund_character() {
        return fund_character;
    }

    public void setFund_character(int fund_character) {
        this.fund_character = fund_character;
    }

    public double getRatiocurrentyear() {
        return ratiocurrentyear;
    }

    public void setRatiocurrentyear(double ratiocurrentyear) {
        this.ratiocurrentyear = ratiocurrentyear;
    }

    public String getRaising_start_date() {
        return raising_start_date;
    }

    public void setRaising_start_date(String raising_start_date) {
        this.raising_start_date = raising_start_date;
    }

    public double getRaising_scale() {
        return raising_scale;
    }

    public void setRaising_scale(double raising_scale) {
        this.raising_scale = raising_scale;
    }

    public double getManagement_fee() {
        return management_fee;
    }

    /**
     * Concatenates the double's default text with "%", so 1.5 gives "1.5%" and 1.0 gives "1.0%",
     * with no rounding or trailing-zero removal.
     */
    public String getManagementFee() {
        return management_fee + "%";
    }

    public void setManagement_fee(double management_fee) {
        this.management_fee = management_fee;
    }

    public double getRatio3month() {
        return ratio3month;
    }

    public void setRatio3month(double ratio3month) {
        this.ratio3month = ratio3month;
    }

    public String getDanzhi_selected_reasons() {
        return danzhi_selected_reasons;
    }

    public void setDanzhi_selected_reasons(String danzhi_selected_reasons) {
        this.danzhi_selected_reasons = danzhi_selected_reasons;
    }

    public double getSell_fee() {
        return sell_fee;
    }

    /**
     * Same pattern as getManagementFee: 0.5 becomes "0.5%". The raw number stays available from
     * getSell_fee.
     */
    public String getSellFee() {
        return sell_fee + "%";
    }

    public void setSell_fee(double sell_fee) {
        this.sell_fee = sell_fee;
    }

    public double getDeposit_fee() {
        return deposit_fee;
    }

    /**
     * Display form of deposit_fee, built the same way, so 0.25 gives "0.25%".
     */
    public String getDepositFee() {
        return deposit_fee + "%";
    }

    public void setDeposit_fee(double deposit_fee) {
        this.deposit_fee = deposit_fee;
    }

    public String getZuhe_selected_reasons() {
        return zuhe_selected_reasons;
    }

    public void setZuhe_selected_reasons(String zuhe_selected_reasons) {
        this.zuhe_selected_reasons = zuhe_selected_reasons;
    }


    public int getA_style_level_one() {
        return A_style_level_one;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment reaches the
     * field without needing "this".
     */
    public void setA_style_level_one(int a_style_level_one) {
        A_style_level_one = a_style_level_one;

    }



    public String getRaising_end_date() {
        return raising_end_date;
    }

    public void setRaising_end_date(String raising_end_date) {
        this.raising_end_date = raising_end_date;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getIssue_channel() {
        return issue_channel;
    }

    public void setIssue_channel(String issue_channel) {
        this.issue_channel = issue_channel;
    }

    public String getRate(String rateString, double targetRate) {

        return null;
    }

    /**
     * Holds only the sh_back_fee tier list. The setter stores the list reference itself, so later
     * changes a caller makes to that list show up here.
     */
    public static class FeeType2Bean {

        private List<SgFeeBean> sh_back_fee;

        public List<SgFeeBean> getSh_back_fee() {
            return sh_back_fee;
        }

        public void setSh_back_fee(List<SgFeeBean> sh_back_fee) {
            this.sh_back_fee = sh_back_fee;
        }

    }


    /**
     * Groups the sg_ front and back tier lists; either one may be null independently of the other.
     */
    public static class FeeType1Bean {

        private List<SgFeeBean> sg_front_fee;
        private List<SgFeeBean> sg_back_fee;

        public List<SgFeeBean> getSg_front_fee() {
            return sg_front_fee;
        }

        public void setSg_front_fee(List<SgFeeBean> sg_front_fee) {
            this.sg_front_fee = sg_front_fee;
        }

        public List<SgFeeBean> getSg_back_fee() {
            return sg_back_fee;
        }

        public void setSg_back_fee(List<SgFeeBean> sg_back_fee) {
            this.sg_back_fee = sg_back_fee;
        }
    }


    /**
     * Groups the rg_ back and front tier lists, stored by reference like the other fee groups.
     */
    public static class FeeType0Bean {


        private List<SgFeeBean> rg_back_fee;
        private List<SgFeeBean> rg_front_fee;

        public List<SgFeeBean> getRg_back_fee() {
            return rg_back_fee;
        }

        public void setRg_back_fee(List<SgFeeBean> rg_back_fee) {
            this.rg_back_fee = rg_back_fee;
        }

        public List<SgFeeBean> getRg_front_fee() {
            return rg_front_fee;
        }

        public void setRg_front_fee(List<SgFeeBean> rg_front_fee) {
            this.rg_front_fee = rg_front_fee;
        }
    }


    /**
     * One tier of a fee schedule, with amount-range text and rate text. getShowRate reads only
     * tmp_fee_rate, while the upper-case fields form a separate set of string values with plain
     * accessors.
     */
    public static class SgFeeBean {


        private String tmp_low_up_amount;
        private String tmp_fee_rate;

        public String getTmp_low_up_amount() {
            return tmp_low_up_amount;
        }

        public void setTmp_low_up_amount(String tmp_low_up_amount) {
            this.tmp_low_up_amount = tmp_low_up_amount;
        }

        public String getTmp_fee_rate() {
            return tmp_fee_rate;
        }

        public void setTmp_fee_rate(String tmp_fee_rate) {
            this.tmp_fee_rate = tmp_fee_rate;
        }

        /**
         * Builds display text for this tier's rate. Text containing "元" is returned untouched and
         * the discount is ignored. Otherwise the part before the first "%" is parsed, multiplied
         * by discount, passed to DecimalUtil.format and suffixed with "%". For example, "1.5%"
         * with discount 0.4 gives format(0.6…) plus "%". A null rate throws NullPointerException.
         * A rate without "%" makes indexOf return -1, so substring throws. A non-numeric prefix
         * throws NumberFormatException.
         */
        public String getShowRate(double discount) {

            //金额直接显示
            if (tmp_fee_rate.contains("元")) {
                return tmp_fee_rate;
            }

            // Only the text before the first "%" is kept, so trailing text after the sign does not
            // affect parsing.
            String rateStr = tmp_fee_rate.substring(0, tmp_fee_rate.indexOf("%"));
            return DecimalUtil.format(Double.valueOf(rateStr) * discount) + "%";
        }


        /**
         * The discount here is kept as text, and getShowRate does not read it. A caller that wants
         * to apply it must parse it and pass the number in.
         */
        private String TRADE_RATE_DISCOUNT;
        private String UPAMOUNT;
        private String DOWNAMOUNT;

        public String getTRADE_RATE_DISCOUNT() {
            return TRADE_RATE_DISCOUNT;
        }

        public void setTRADE_RATE_DISCOUNT(String TRADE_RATE_DISCOUNT) {
            this.TRADE_RATE_DISCOUNT = TRADE_RATE_DISCOUNT;
        }

        public String getUPAMOUNT() {
            return UPAMOUNT;
        }

        public void setUPAMOUNT(String UPAMOUNT) {
            this.UPAMOUNT = UPAMOUNT;
        }

        public String getDOWNAMOUNT() {
            return DOWNAMOUNT;
        }

        public void setDOWNAMOUNT(String DOWNAMOUNT) {
            this.DOWNAMOUNT = DOWNAMOUNT;
        }
    }


}
