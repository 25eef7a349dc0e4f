/*
 * Plain holder for five bank attributes, set together through the constructor and changeable one
 * by one through setters. It has no Gson annotations and is neither Serializable nor MultiType.
 */
package com.belvitix.fund.model;

public class CZBank {
    private String zhSimpleName;
    private int bankCode;
    private int id;
    private String bankSimpleName;
    private String bankName;

    /**
     * Arguments are positional: zhSimpleName, bankSimpleName and bankName are all Strings, and
     * bankCode and id are both ints, so swapped arguments of the same type compile without error.
     */
    public CZBank(String zhSimpleName, int bankCode, int id, String bankSimpleName, String bankName) {
        this.zhSimpleName = zhSimpleName;
        this.bankCode = bankCode;
        this.id = id;
        this.bankSimpleName = bankSimpleName;
        this.bankName = bankName;
    }

    public String getZhSimpleName() {
        return zhSimpleName;
    }

    public void setZhSimpleName(String zhSimpleName) {
        this.zhSimpleName = zhSimpleName;
    }

    public int getBankCode() {
        return bankCode;
    }

    public void setBankCode(int bankCode) {
        this.bankCode = bankCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankSimpleName() {
        return bankSimpleName;
    }

    public void setBankSimpleName(String bankSimpleName) {
        this.bankSimpleName = bankSimpleName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
