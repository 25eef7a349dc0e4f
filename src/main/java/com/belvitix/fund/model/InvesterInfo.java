/*
 * Flat investor profile covering identity and contact, assets and debt, income, investment
 * experience and preference, risk-assessment time and several flags. Three fields (total asset
 * scale, age, sex) are ints and default to 0; the rest are Strings. Only isCtrlBeneficiaryIsAme
 * adds logic, turning CTRL_BENEFICIARY_ISSAME into a boolean, and every other method is a plain
 * getter or setter.
 */
package com.belvitix.fund.model;

public class InvesterInfo {
    /**
     * All fields except three are Strings, and nothing in the class parses or validates them.
     */
    private String ACTUAL_CTRL_NAME;//控制人
    private String ADDRESS;//地址
    private String AFFORDABLE_LOSS;//能承受多大亏损
    private String ASSETS;//资产
    private String BENEFICIARY;//受益人
    /**
     * CHG_FLAG, CTRL_BENEFICIARY_ISSAME and PROFESS_FLAG are flag Strings rather than booleans.
     * Only CTRL_BENEFICIARY_ISSAME is interpreted in this class, by isCtrlBeneficiaryIsAme.
     */
    private String CHG_FLAG;//最后业务变更标志
    private String COUNTRY;//国籍
    private String CREDIT_RECORD;//信用记录
    private String CTRL_BENEFICIARY_ISSAME;//控制人/受益人是否为本人
    /**
     * CUST_NO and USER_ID are separate identifiers, and nothing in this class links them or checks
     * one against the other.
     */
    private String CUST_NO;//客户号
    private String CUST_TYPE;//客户类型
    private String DEBT;//债务
    private String EDU_LEVEL;//教育
    /**
     * EFFECT_DATE and UPDATE_DATE_TIME are kept as raw Strings, so their format is whatever was
     * stored, and no date comparison happens here.
     */
    private String EFFECT_DATE;//生效日期
    private String EXCEPT_ERNING;//期望收益
    private String IDCARD_NO;//证件号码
    private String INCOME_RESOURCE;//收入来源
    private String INVESTMENT_EDU;//投资教育
    /**
     * INVESTMENT_EXP, PER_INVEST_EXP and PRI_INVEST_EXP are all described as investment years but
     * are independent fields. Nothing keeps them in step, so a caller must read whichever one its
     * data fills.
     */
    private String INVESTMENT_EXP;//投资年限
    private String INVESTMENT_TERM;
    private String INVESTMENT_WORK;
    private String INVEST_FUND_TYPE;
    private String PER_AVG_INCOME;
    /**
     * Financial assets is a String while PRI_ASSET_SCALE below is an int, so comparing the two
     * needs parsing first.
     */
    private String PER_FIN_ASSETS;//金融资产
    private String PER_INVEST_EXP;//投资年限
    private String PER_INVEST_TYPE;//偏好
    private String PER_INVEST_WORK;//职业
    /**
     * PRI_ASSET_SCALE, PRI_PER_AGE and PRI_PER_SEX are ints, so an unset value reads as 0 and
     * cannot be told apart from a real 0.
     */
    private int PRI_ASSET_SCALE;//总资产
    private String PRI_INVEST_EXP;//投资年限
    private String PRI_JOB_DETAIL;//职务
    private int PRI_PER_AGE;//年龄
    private int PRI_PER_SEX;//性别
    private String PRI_TEL_NO;//电话
    private String PROFESS_FLAG;//专业投资标识
    private String PRO_TYPE;//产品类型
    private String RET_STATUS;
    private String SSJMSF;
    private String UPDATE_DATE_TIME;//风险评估时间
    private String USER_CNAME;//姓名
    private String USER_ID;//用户ID

    /**
     * Returns true only for the exact string "1"; null, "0", "Y" or " 1" all give false. Calling
     * equals on the literal means an unset field gives false instead of a NullPointerException.
     * The raw value stays available from getCTRL_BENEFICIARY_ISSAME.
     */
    public boolean isCtrlBeneficiaryIsAme() {
        return "1".equals(CTRL_BENEFICIARY_ISSAME);
    }

    /**
     * The accessors follow no field order. Each getter returns its field as stored, and each
     * setter overwrites it with no check, so null Strings pass straight through.
     */
    public int getPRI_ASSET_SCALE() {
        return PRI_ASSET_SCALE;
    }

    /**
     * Takes an int, so the caller must convert a fractional or very large asset figure before it
     * fits.
     */
    public void setPRI_ASSET_SCALE(int PRI_ASSET_SCALE) {
        this.PRI_ASSET_SCALE = PRI_ASSET_SCALE;
    }

    public String getINVESTMENT_EDU() {
        return INVESTMENT_EDU;
    }

    public void setINVESTMENT_EDU(String INVESTMENT_EDU) {
        this.INVESTMENT_EDU = INVESTMENT_EDU;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getPRI_JOB_DETAIL() {
        return PRI_JOB_DETAIL;
    }

    public void setPRI_JOB_DETAIL(String PRI_JOB_DETAIL) {
        this.PRI_JOB_DETAIL = PRI_JOB_DETAIL;
    }

    public String getDEBT() {
        return DEBT;
    }

    public void setDEBT(String DEBT) {
        this.DEBT = DEBT;
    }

    public String getINVESTMENT_WORK() {
        return INVESTMENT_WORK;
    }

    public void setINVESTMENT_WORK(String INVESTMENT_WORK) {
        this.INVESTMENT_WORK = INVESTMENT_WORK;
    }

    public String getEFFECT_DATE() {
        return EFFECT_DATE;
    }

    public void setEFFECT_DATE(String EFFECT_DATE) {
        this.EFFECT_DATE = EFFECT_DATE;
    }

    public String getCREDIT_RECORD() {
        return CREDIT_RECORD;
    }

    public void setCREDIT_RECORD(String CREDIT_RECORD) {
        this.CREDIT_RECORD = CREDIT_RECORD;
    }

    public String getPRI_INVEST_EXP() {
        return PRI_INVEST_EXP;
    }

    public void setPRI_INVEST_EXP(String PRI_INVEST_EXP) {
        this.PRI_INVEST_EXP = PRI_INVEST_EXP;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    /**
     * Returns 0 for an age that was never set, because the field is a primitive int.
     */
    public int getPRI_PER_AGE() {
        return PRI_PER_AGE;
    }

    public void setPRI_PER_AGE(int PRI_PER_AGE) {
        this.PRI_PER_AGE = PRI_PER_AGE;
    }

    public String getRET_STATUS() {
        return RET_STATUS;
    }

    public void setRET_STATUS(String RET_STATUS) {
        this.RET_STATUS = RET_STATUS;
    }

    public String getINVEST_FUND_TYPE() {
        return INVEST_FUND_TYPE;
    }

    public void setINVEST_FUND_TYPE(String INVEST_FUND_TYPE) {
        this.INVEST_FUND_TYPE = INVEST_FUND_TYPE;
    }

    public String getASSETS() {
        return ASSETS;
    }

    public void setASSETS(String ASSETS) {
        this.ASSETS = ASSETS;
    }

    public String getAFFORDABLE_LOSS() {
        return AFFORDABLE_LOSS;
    }

    public void setAFFORDABLE_LOSS(String AFFORDABLE_LOSS) {
        this.AFFORDABLE_LOSS = AFFORDABLE_LOSS;
    }

    public String getSSJMSF() {
        return SSJMSF;
    }

    public void setSSJMSF(String SSJMSF) {
        this.SSJMSF = SSJMSF;
    }

    public String getBENEFICIARY() {
        return BENEFICIARY;
    }

    public void setBENEFICIARY(String BENEFICIARY) {
        this.BENEFICIARY = BENEFICIARY;
    }

    public String getPRO_TYPE() {
        return PRO_TYPE;
    }

    public void setPRO_TYPE(String PRO_TYPE) {
        this.PRO_TYPE = PRO_TYPE;
    }

    public String getPER_INVEST_TYPE() {
        return PER_INVEST_TYPE;
    }

    public void setPER_INVEST_TYPE(String PER_INVEST_TYPE) {
        this.PER_INVEST_TYPE = PER_INVEST_TYPE;
    }

    public String getEXCEPT_ERNING() {
        return EXCEPT_ERNING;
    }

    public void setEXCEPT_ERNING(String EXCEPT_ERNING) {
        this.EXCEPT_ERNING = EXCEPT_ERNING;
    }

    public String getEDU_LEVEL() {
        return EDU_LEVEL;
    }

    public void setEDU_LEVEL(String EDU_LEVEL) {
        this.EDU_LEVEL = EDU_LEVEL;
    }

    public String getPER_INVEST_EXP() {
        return PER_INVEST_EXP;
    }

    public void setPER_INVEST_EXP(String PER_INVEST_EXP) {
        this.PER_INVEST_EXP = PER_INVEST_EXP;
    }

    public String getINCOME_RESOURCE() {
        return INCOME_RESOURCE;
    }

    public void setINCOME_RESOURCE(String INCOME_RESOURCE) {
        this.INCOME_RESOURCE = INCOME_RESOURCE;
    }

    public String getCUST_NO() {
        return CUST_NO;
    }

    public void setCUST_NO(String CUST_NO) {
        this.CUST_NO = CUST_NO;
    }

    public String getUPDATE_DATE_TIME() {
        return UPDATE_DATE_TIME;
    }

    public void setUPDATE_DATE_TIME(String UPDATE_DATE_TIME) {
        this.UPDATE_DATE_TIME = UPDATE_DATE_TIME;
    }

    public String getCUST_TYPE() {
        return CUST_TYPE;
    }

    public void setCUST_TYPE(String CUST_TYPE) {
        this.CUST_TYPE = CUST_TYPE;
    }

    public String getPER_AVG_INCOME() {
        return PER_AVG_INCOME;
    }

    public void setPER_AVG_INCOME(String PER_AVG_INCOME) {
        this.PER_AVG_INCOME = PER_AVG_INCOME;
    }

    /**
     * Returns the phone number as stored, with no normalisation of spaces or prefixes.
     */
    public String getPRI_TEL_NO() {
        return PRI_TEL_NO;
    }

    public void setPRI_TEL_NO(String PRI_TEL_NO) {
        this.PRI_TEL_NO = PRI_TEL_NO;
    }

    public String getPER_FIN_ASSETS() {
        return PER_FIN_ASSETS;
    }

    public void setPER_FIN_ASSETS(String PER_FIN_ASSETS) {
        this.PER_FIN_ASSETS = PER_FIN_ASSETS;
    }

    public String getACTUAL_CTRL_NAME() {
        return ACTUAL_CTRL_NAME;
    }

    public void setACTUAL_CTRL_NAME(String ACTUAL_CTRL_NAME) {
        this.ACTUAL_CTRL_NAME = ACTUAL_CTRL_NAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getINVESTMENT_TERM() {
        return INVESTMENT_TERM;
    }

    public void setINVESTMENT_TERM(String INVESTMENT_TERM) {
        this.INVESTMENT_TERM = INVESTMENT_TERM;
    }

    public String getCHG_FLAG() {
        return CHG_FLAG;
    }

    public void setCHG_FLAG(String CHG_FLAG) {
        this.CHG_FLAG = CHG_FLAG;
    }

    public String getPER_INVEST_WORK() {
        return PER_INVEST_WORK;
    }

    public void setPER_INVEST_WORK(String PER_INVEST_WORK) {
        this.PER_INVEST_WORK = PER_INVEST_WORK;
    }

    /**
     * Returns the raw int code; no mapping to a label happens in this class.
     */
    public int getPRI_PER_SEX() {
        return PRI_PER_SEX;
    }

    public void setPRI_PER_SEX(int PRI_PER_SEX) {
        this.PRI_PER_SEX = PRI_PER_SEX;
    }

    public String getINVESTMENT_EXP() {
        return INVESTMENT_EXP;
    }

    public void setINVESTMENT_EXP(String INVESTMENT_EXP) {
        this.INVESTMENT_EXP = INVESTMENT_EXP;
    }

    public String getUSER_CNAME() {
        return USER_CNAME;
    }

    public void setUSER_CNAME(String USER_CNAME) {
        this.USER_CNAME = USER_CNAME;
    }

    /**
     * Returns the ID number exactly as stored, with no masking or format check.
     */
    public String getIDCARD_NO() {
        return IDCARD_NO;
    }

    public void setIDCARD_NO(String IDCARD_NO) {
        this.IDCARD_NO = IDCARD_NO;
    }

    public String getPROFESS_FLAG() {
        return PROFESS_FLAG;
    }

    public void setPROFESS_FLAG(String PROFESS_FLAG) {
        this.PROFESS_FLAG = PROFESS_FLAG;
    }

    /**
     * Raw flag string behind isCtrlBeneficiaryIsAme; storing anything other than "1" makes that
     * method return false.
     */
    public String getCTRL_BENEFICIARY_ISSAME() {
        return CTRL_BENEFICIARY_ISSAME;
    }

    public void setCTRL_BENEFICIARY_ISSAME(String CTRL_BENEFICIARY_ISSAME) {
        this.CTRL_BENEFICIARY_ISSAME = CTRL_BENEFICIARY_ISSAME;
    }
}
