/*
 * Groups one page of fund rows with a separate total and a defaultValue string. The nested Bean
 * holds one row of codes, names, numeric values and date text. The class only stores and returns
 * values; nothing here computes, sorts or checks them.
 */
package com.belvitix.fund.model;

import java.util.List;

public class FundAllItem {

    /**
     * Stored independently of rows, so it is never derived from rows.size() here. It can exceed
     * the size of the page held in rows.
     */
    private int total;
    /**
     * getRows returns this same list object and setRows stores the caller's list as given. Changes
     * made through either reference show up in both, and the field stays null until set.
     */
    private List<Bean> rows;

    private String defaultValue;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Bean> getRows() {
        return rows;
    }

    public void setRows(List<Bean> rows) {
        this.rows = rows;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }


    /**
     * Static, so a row can be created and used without an enclosing FundAllItem instance.
     */
    public static class Bean {

        /**
         * The numeric fields in this class are primitives, so a value that was never set reads as
         * 0 or 0.0. Such a value cannot be told apart from a real zero.
         */
        private double consign_bottom_money;
        private int count_same;
        private String fund_code;
        private double ratiocurrentyear;
        private double ratio1year;
        private double ratio7day;
        /**
         * Date-like values such as this one and raising_end_date stay plain strings. No parsing or
         * format check happens in this class.
         */
        private String today_subdate;
        private int style_level_one;
        private double ratio6month;
        private double ratio3year;
        private double net_value;
        private String short_name;
        private double ratio2year;
        private double ratio3month;
        private String fund_id;
        private double ratio1month;
        /**
         * An int supplied from outside; no ordering of rows is derived from it here.
         */
        private int rank;
        private double accumulative_value;
        private String company_name;
        private double today_net;
        private String method;
        private double ratio1day;
        private double ratioall;

        public double getConsign_bottom_money() {
            return consign_bottom_money;
        }

        public void setConsign_bottom_money(double consign_bottom_money) {
            this.consign_bottom_money = consign_bottom_money;
        }

        public int getCount_same() {
            return count_same;
        }

        public void setCount_same(int count_same) {
            this.count_same = count_same;
        }

        public String getFund_code() {
            return fund_code;
        }

        public void setFund_code(String fund_code) {
            this.fund_code = fund_code;
        }

        public double getRatiocurrentyear() {
            return ratiocurrentyear;
        }

        public void setRatiocurrentyear(double ratiocurrentyear) {
            this.ratiocurrentyear = ratiocurrentyear;
        }

        public double getRatio1year() {
            return ratio1year;
        }

        public void setRatio1year(double ratio1year) {
            this.ratio1year = ratio1year;
        }

        public double getRatio7day() {
            return ratio7day;
        }

        public void setRatio7day(double ratio7day) {
            this.ratio7day = ratio7day;
        }

        public String getToday_subdate() {
            return today_subdate;
        }

        public void setToday_subdate(String today_subdate) {
            this.today_subdate = today_subdate;
        }

        public int getStyle_level_one() {
            return style_level_one;
        }

        public void setStyle_level_one(int style_level_one) {
            this.style_level_one = style_level_one;
        }

        public double getRatio6month() {
            return ratio6month;
        }

        public void setRatio6month(double ratio6month) {
            this.ratio6month = ratio6month;
        }


        /**
         * Accessor order differs from field order, for example ratio3year's getter follows
         * short_name's. Order has no effect on behaviour, since each accessor names its field
         * directly.
         */
        public double getNet_value() {
            return net_value;
        }

        public void setNet_value(double net_value) {
            this.net_value = net_value;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public double getRatio3year() {
            return ratio3year;
        }

        public void setRatio3year(double ratio3year) {
            this.ratio3year = ratio3year;
        }

        public double getRatio2year() {
            return ratio2year;
        }

        public void setRatio2year(double ratio2year) {
            this.ratio2year = ratio2year;
        }

        public double getRatioall() {
            return ratioall;
        }

        public void setRatioall(double ratioall) {
            this.ratioall = ratioall;
        }


        public double getRatio3month() {
            return ratio3month;
        }

        public void setRatio3month(double ratio3month) {
            this.ratio3month = ratio3month;
        }

        public String getFund_id() {
            return fund_id;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }


        public double getRatio1month() {
            return ratio1month;
        }

        public void setRatio1month(double ratio1month) {
            this.ratio1month = ratio1month;
        }


        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getAccumulative_value() {
            return accumulative_value;
        }

        public void setAccumulative_value(double accumulative_value) {
            this.accumulative_value = accumulative_value;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public double getToday_net() {
            return today_net;
        }

        public void setToday_net(double today_net) {
            this.today_net = today_net;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }


        public double getRatio1day() {
            return ratio1day;
        }

        public void setRatio1day(double ratio1day) {
            this.ratio1day = ratio1day;
        }

        /**
         * Declared after the other accessors but still an ordinary instance field of Bean, with
         * the same null default as the other strings.
         */
        private String raising_end_date;


        public String getRaising_end_date() {
            return raising_end_date;
        }

        public void setRaising_end_date(String raising_end_date) {
            this.raising_end_date = raising_end_date;
        }
    }


}
