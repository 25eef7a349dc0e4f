/*
 * Plain holder for a user's identity and contact strings, one bank card with its opening branch, a
 * second set of bank fields with the KA suffix, and state, amount and limit values. It has no
 * parcelling or serialization of its own. Values enter only through the thirty-argument
 * constructor or the setters. Two methods derive answers from raw fields: hasHistoryCard reads
 * tbState and isCardInvaliding reads applayStatue. The nested TxChannel annotation gives names to
 * the values 1 and 5 for the integer channel field.
 */
package com.belvitix.fund.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TXCardInfo {

    private String userId;
    private String realName;
    private String email;
    private String IDCard;
    private String transPwd;
    private String phoneNum;
    private String userName;
    private String loginName;
    private boolean shopManager;
    private String bankNumber;
    private String bankName;
    private String bankSimpleName;
    private String zhSimpleName;
    private String openBankProvince;
    private String openBankCity;
    private String openBank;
    private String realPhone;
    /**
     * Only the value 1 is treated specially: hasHistoryCard returns false for 1 and true for 0, 2
     * or any other number.
     */
    private int tbState;
    /**
     * Stored as a double, like txLimit. Nothing in this class compares it with txLimit or combines
     * it with the unsuffixed bank fields.
     */
    private double useableAmountKA;
    private String bankNumberKA;
    private String bankNameKA;
    private String bankSimpleNameKA;
    private String openBankProvinceKA;
    private String openBankCityKA;
    private String openBankKA;
    private String tid;
    private boolean isLose;
    /**
     * Kept as a string and matched by exact text in isCardInvaliding. "0", "1" and "3" count; "2",
     * null and any other text do not.
     */
    private String applayStatue;
    /**
     * Plain int, so nothing here limits it to the TxChannel values; any integer passed to the
     * constructor or setter is kept as is.
     */
    private int txChannel;
    private double txLimit;
    /**
     * 提现渠道
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TxChannel{
        /**
         * Members of an annotation type are implicitly public static final, so these are
         * compile-time constants reached as TxChannel.CFT and TxChannel.BF. With SOURCE retention
         * the annotation is dropped at compile time and leaves nothing to read at run time.
         */
        int CFT = 1;
        int BF = 5;
    }
    /**
     * txLimit comes before txChannel at the end of this list, the reverse of the field order.
     * Because an int widens to double, an int in the txLimit slot compiles, but a double in the
     * txChannel slot does not. Every value is assigned as given, with no check.
     */
    public TXCardInfo(String userId, String realName, String email, String IDCard,
                      String transPwd, String phoneNum, String userName, String loginName,
                      boolean shopManager, String bankNumber, String bankName,
                      String bankSimpleName, String zhSimpleName, String openBankProvince,
                      String openBankCity, String openBank, String realPhone, int tbState,
                      double useableAmountKA, String bankNumberKA, String bankNameKA,
                      String bankSimpleNameKA, String openBankProvinceKA, String openBankCityKA,
                      String openBankKA, String tid, boolean isLose, String applayStatue,double txLimit,int txChannel) {
        this.userId = userId;
        this.realName = realName;
        this.email = email;
        this.IDCard = IDCard;
        this.transPwd = transPwd;
        this.phoneNum = phoneNum;
        this.userName = userName;
        this.loginName = loginName;
        this.shopManager = shopManager;
        this.bankNumber = bankNumber;
        this.bankName = bankName;
        this.bankSimpleName = bankSimpleName;
        this.zhSimpleName = zhSimpleName;
        this.openBankProvince = openBankProvince;
        this.openBankCity = openBankCity;
        this.openBank = openBank;
        this.realPhone = realPhone;
        this.tbState = tbState;
        this.useableAmountKA = useableAmountKA;
        this.bankNumberKA = bankNumberKA;
        this.bankNameKA = bankNameKA;
        this.bankSimpleNameKA = bankSimpleNameKA;
        this.openBankProvinceKA = openBankProvinceKA;
        this.openBankCityKA = openBankCityKA;
        this.openBankKA = openBankKA;
        this.tid = tid;
        this.isLose = isLose;
        this.applayStatue = applayStatue;
        this.txChannel = txChannel;
        this.txLimit = txLimit;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getTransPwd() {
        return transPwd;
    }

    public void setTransPwd(String transPwd) {
        this.transPwd = transPwd;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isShopManager() {
        return shopManager;
    }

    public void setShopManager(boolean shopManager) {
        this.shopManager = shopManager;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSimpleName() {
        return bankSimpleName;
    }

    public void setBankSimpleName(String bankSimpleName) {
        this.bankSimpleName = bankSimpleName;
    }

    public String getZhSimpleName() {
        return zhSimpleName;
    }

    public void setZhSimpleName(String zhSimpleName) {
        this.zhSimpleName = zhSimpleName;
    }

    public String getOpenBankProvince() {
        return openBankProvince;
    }

    public void setOpenBankProvince(String openBankProvince) {
        this.openBankProvince = openBankProvince;
    }

    public String getOpenBankCity() {
        return openBankCity;
    }

    public void setOpenBankCity(String openBankCity) {
        this.openBankCity = openBankCity;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(String realPhone) {
        this.realPhone = realPhone;
    }

    public int getTbState() {
        return tbState;
    }

    public void setTbState(int tbState) {
        this.tbState = tbState;
    }

    public double getUseableAmountKA() {
        return useableAmountKA;
    }

    public void setUseableAmountKA(double useableAmountKA) {
        this.useableAmountKA = useableAmountKA;
    }

    public String getBankNumberKA() {
        return bankNumberKA;
    }

    public void setBankNumberKA(String bankNumberKA) {
        this.bankNumberKA = bankNumberKA;
    }

    public String getBankNameKA() {
        return bankNameKA;
    }

    public void setBankNameKA(String bankNameKA) {
        this.bankNameKA = bankNameKA;
    }

    public String getBankSimpleNameKA() {
        return bankSimpleNameKA;
    }

    public void setBankSimpleNameKA(String bankSimpleNameKA) {
        this.bankSimpleNameKA = bankSimpleNameKA;
    }

    public String getOpenBankProvinceKA() {
        return openBankProvinceKA;
    }

    public void setOpenBankProvinceKA(String openBankProvinceKA) {
        this.openBankProvinceKA = openBankProvinceKA;
    }

    public String getOpenBankCityKA() {
        return openBankCityKA;
    }

    public void setOpenBankCityKA(String openBankCityKA) {
        this.openBankCityKA = openBankCityKA;
    }

    public String getOpenBankKA() {
        return openBankKA;
    }

    public void setOpenBankKA(String openBankKA) {
        this.openBankKA = openBankKA;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * The field itself is named isLose, so the accessors take the boolean-bean form isLose and
     * setLose. Bean introspection reads these as a property named lose.
     */
    public boolean isLose() {
        return isLose;
    }

    public void setLose(boolean lose) {
        isLose = lose;
    }

    public String getApplayStatue() {
        return applayStatue;
    }

    public void setApplayStatue(String applayStatue) {
        this.applayStatue = applayStatue;
    }

    /**
     * Example: tbState 1 gives false and tbState 0 gives true, so the answer is true for every
     * value except 1.
     */
    public boolean hasHistoryCard(){
        return tbState != 1;
    }
    /**
     * The string literal comes first in each equals call, so a null applayStatue gives false
     * instead of throwing.
     */
    public boolean isCardInvaliding(){
        return "0".equals(applayStatue) ||"3".equals(applayStatue) || "1".equals(applayStatue);
    }

    public double getTxLimit() {
        return txLimit;
    }

    public void setTxLimit(double txLimit) {
        this.txLimit = txLimit;
    }

    public int getTxChannel() {
        return txChannel;
    }

    public void setTxChannel(int txChannel) {
        this.txChannel = txChannel;
    }
}
