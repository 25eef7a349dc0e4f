/*
 * Groups five public string fields, appId through userId, with no accessors or logic.
 */
package com.belvitix.fund.model;

public class OCRBankResults {
    public String appId;
    public String sign;
    public String nonce;
    public String version;
    public String userId;


}
