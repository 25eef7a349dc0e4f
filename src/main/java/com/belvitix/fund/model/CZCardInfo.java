/*
 * Bundles seven card and contact values in one object, filled all at once by the constructor and
 * editable afterwards through setters. It has no Gson annotations and does not implement
 * Serializable.
 */
package com.belvitix.fund.model;

public class CZCardInfo {
    private String IDCard;
    private String bankNumber;
    private String bankSimpleName;
    private String realPhoneStr;
    private String realPhone;
    private int phoneType;
    private String zhSimpleName;

    /**
     * Six of the seven parameters are Strings (IDCard, bankNumber, bankSimpleName, realPhoneStr,
     * realPhone, zhSimpleName), so a call that swaps two of them, such as realPhoneStr and
     * realPhone, compiles and stores each value in the other's field. phoneType is the only int
     * and cannot be confused with the others.
     */
    public CZCardInfo(String IDCard, String bankNumber, String bankSimpleName, String realPhoneStr, String realPhone, int phoneType, String zhSimpleName) {
        this.IDCard = IDCard;
        this.bankNumber = bankNumber;
        this.bankSimpleName = bankSimpleName;
        this.realPhoneStr = realPhoneStr;
        this.realPhone = realPhone;
        this.phoneType = phoneType;
        this.zhSimpleName = zhSimpleName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankSimpleName() {
        return bankSimpleName;
    }

    public void setBankSimpleName(String bankSimpleName) {
        this.bankSimpleName = bankSimpleName;
    }

    public String getRealPhoneStr() {
        return realPhoneStr;
    }

    public void setRealPhoneStr(String realPhoneStr) {
        this.realPhoneStr = realPhoneStr;
    }

    public String getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(String realPhone) {
        this.realPhone = realPhone;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getZhSimpleName() {
        return zhSimpleName;
    }

    public void setZhSimpleName(String zhSimpleName) {
        this.zhSimpleName = zhSimpleName;
    }
}
