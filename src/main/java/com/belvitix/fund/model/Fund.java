/*
 * Holds figures for one fund: codes, names, company, net and accumulated values, a discount, a
 * rank, a style level, a selection reason and returns over many periods. Fields are unannotated,
 * so each key must match its field name, including its mixed case. Every numeric field defaults to
 * 0 or 0.0 when its key is missing, which reads the same as a real zero.
 */
package com.belvitix.fund.model;

public class Fund {
     /**
      * FUND_CODE and fund_code are two separate fields read from two different keys. getFUND_CODE
      * and getFund_code each return only their own field, so a caller must use the getter that
      * matches the key the response sends.
      */
     private String FUND_CODE;
     /**
      * style_level_one is an int code whose values are not interpreted in this class.
      */
     private int style_level_one;
     private String selected_reasons;
     private String short_name;
     private double net_value;
     private double accumulative_value;
     private String company_name;
     /**
      * discount is stored as sent, and nothing here applies it to any other value.
      */
     private double discount;
     private int sort;  //排名
     private double ratiocurrentyear;//当前年度收益
     private String fund_code;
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

     public int getSort() {
          return sort;
     }

     public void setSort(int sort) {
          this.sort = sort;
     }

     /**
      * Every period return from ratio1day to ratioall is a plain double copied from its key with
      * no conversion. Whether it is a percent or a fraction therefore depends on the sender.
      */
     private double ratio1day;//近1日
     private double ratio7day;//近7日
     private double ratio1month;//近一个月
     private double ratio3month;//近3月
     private double ratio6month;//近6月
     private double ratio1year;//近1年
     private double ratio2year;//近2年
     private double ratio3year;//近3年
     private double ratioall;//近成立以来

     public double getRatio1day() {
          return ratio1day;
     }

     public void setRatio1day(double ratio1day) {
          this.ratio1day = ratio1day;
     }

     public double getRatio7day() {
          return ratio7day;
     }

     public void setRatio7day(double ratio7day) {
          this.ratio7day = ratio7day;
     }

     public double getRatio1month() {
          return ratio1month;
     }

     public void setRatio1month(double ratio1month) {
          this.ratio1month = ratio1month;
     }

     public double getRatio3month() {
          return ratio3month;
     }

     public void setRatio3month(double ratio3month) {
          this.ratio3month = ratio3month;
     }

     public double getRatio6month() {
          return ratio6month;
     }

     public void setRatio6month(double ratio6month) {
          this.ratio6month = ratio6month;
     }

     public double getRatio1year() {
          return ratio1year;
     }

     public void setRatio1year(double ratio1year) {
          this.ratio1year = ratio1year;
     }

     public double getRatio2year() {
          return ratio2year;
     }

     public void setRatio2year(double ratio2year) {
          this.ratio2year = ratio2year;
     }

     public double getRatio3year() {
          return ratio3year;
     }

     public void setRatio3year(double ratio3year) {
          this.ratio3year = ratio3year;
     }

     public String getFUND_CODE() {
          return FUND_CODE;
     }

     public void setFUND_CODE(String FUND_CODE) {
          this.FUND_CODE = FUND_CODE;
     }

     public int getStyle_level_one() {
          return style_level_one;
     }

     public void setStyle_level_one(int style_level_one) {
          this.style_level_one = style_level_one;
     }

     public String getSelected_reasons() {
          return selected_reasons;
     }

     public void setSelected_reasons(String selected_reasons) {
          this.selected_reasons = selected_reasons;
     }

     public String getShort_name() {
          return short_name;
     }

     public void setShort_name(String short_name) {
          this.short_name = short_name;
     }

     public double getNet_value() {
          return net_value;
     }

     public void setNet_value(double net_value) {
          this.net_value = net_value;
     }

     public double getRatioall() {
          return ratioall;
     }

     public void setRatioall(double ratioall) {
          this.ratioall = ratioall;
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

     public double getDiscount() {
          return discount;
     }

     public void setDiscount(double discount) {
          this.discount = discount;
     }
}
