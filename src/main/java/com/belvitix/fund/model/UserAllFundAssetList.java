package com.belvitix.fund.model;

/**
 "login_timeout": false,
 "message": "操作成功.",
 "data": {
 "INCOME_DATE": 1505782363673,
 "INTRANS_COUNT": "0",
 "FUND_GROUP": {
 "INCOME_DATE": 1505782363673,
 "TOTAL_AMOUNT": "366.88",
 "ADD_INCOME": "-65.61",
 "YEST_INCOME": "0"
 },
 "FUND_MANAGE": {
 "INCOME_DATE": 1505782363673,
 "TOTAL_AMOUNT": "60336.41",
 "TOTAL_INCOME": "2662.84",
 "ADD_INCOME": "-76.09",
 "YEST_INCOME": "6.78"
 },
 "SHORT_FUND": {
 "HOLD_INCOME": "0",
 "INCOME_DATE": 1505782363673,
 "TOTAL_AMOUNT": "0",
 "YEST_INCOME": "0"
 },
 "DTL_FUND": {
 "INCOME_DATE": 1505782363673,
 "TOTAL_AMOUNT": "0",
 "ADD_INCOME": "0",
 "YEST_INCOME": "0"
 },
 "FUND_PENSION": {
 "TOTAL_AMOUNT": "0",
 "INCOME_DATE": 1505782363673,
 "YEST_INCOME": "0"
 }
 },
 "errorCode": "SUCCESS"
 */
public class UserAllFundAssetList {
    //INCOME_DATE 	CalendarTime 	收益时间
    //INTRANS_COUNT 	Integer 	在途交易笔数
    //FUND_GROUP 	Object 	基金组合资产
    //FUND_MANAGE 	Object 	我的基金（基金超市）
    //SHORT_FUND 	Object 	理财基金
    //DTL_FUND 	Object 	及时基金
    //FUND_PENSION 	Object 	养老基金
    public long INCOME_DATE;
    /**
     * Pending trade count arrives as a string and needs parsing before use as a number.
     */
    public String INTRANS_COUNT;
    /**
     * Any group absent from the response stays null, so check before reading its fields.
     */
    public FundGroup FUND_GROUP;
    public FundManage FUND_MANAGE;
    public ShortFund SHORT_FUND;
    public DELFund DTL_FUND;
    public FundPension FUND_PENSION;

    /**
     * The JSON sends amounts as quoted strings; Gson parses these into the double fields.
     * INCOME_DATE is epoch milliseconds, e.g. 1505782363673.
     */
    public static class FundGroup {
        //INCOME_DATE 	CalendarTime 	收益时间 Long
        //TOTAL_AMOUNT 	Double 	总金额
        //ADD_INCOME 	Double 	累计收益
        //YEST_INCOME 	Double 	昨日收益
        public long INCOME_DATE;
        public double TOTAL_AMOUNT;
        public double ADD_INCOME;
        public double YEST_INCOME;
    }

    public static class FundManage {
        public long INCOME_DATE;
        public double TOTAL_AMOUNT;
        public double ADD_INCOME;
        public double YEST_INCOME;
        public double TOTAL_INCOME;
    }

    public static class ShortFund {
        public long INCOME_DATE;
        public double HOLD_INCOME;
        public double TOTAL_AMOUNT;
        public double YEST_INCOME;
    }

    public static class DELFund {
        public long INCOME_DATE;
        public double TOTAL_AMOUNT;
        public double ADD_INCOME;
        public double YEST_INCOME;
    }

    public static class FundPension {
        public long INCOME_DATE;
        public double TOTAL_AMOUNT;
        public double YEST_INCOME;
    }
}
