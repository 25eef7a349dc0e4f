/*
 * Mutable holder for a bank card number, a phone number, a bank short name, an amount, an ID card
 * number and a real name. The constructor sets all of them together, and the setters can change
 * them afterwards.
 */
package com.belvitix.fund.model;

public class InvalidCardInfo {

    private String bankNumber;
    private String phoneNumber;
    private String bankSimpleName;
    /**
     * The one numeric field; the rest are Strings kept without format checks.
     */
    private double yingtiAccount;
    private String IDCard;
    private String realName;

    /**
     * Stores each argument as given, with no null or format check. The first three parameters are
     * adjacent Strings, so passing them in the wrong order still compiles. No no-argument
     * constructor exists.
     */
    public InvalidCardInfo(String bankNumber, String phoneNumber, String bankSimpleName, double yingtiAccount, String IDCard, String realName) {
        this.bankNumber = bankNumber;
        this.phoneNumber = phoneNumber;
        this.bankSimpleName = bankSimpleName;
        this.yingtiAccount = yingtiAccount;
        this.IDCard = IDCard;
        this.realName = realName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBankSimpleName() {
        return bankSimpleName;
    }

    public void setBankSimpleName(String bankSimpleName) {
        this.bankSimpleName = bankSimpleName;
    }

    public double getYingtiAccount() {
        return yingtiAccount;
    }

    public void setYingtiAccount(double yingtiAccount) {
        this.yingtiAccount = yingtiAccount;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
