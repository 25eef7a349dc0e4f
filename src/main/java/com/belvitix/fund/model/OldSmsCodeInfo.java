/*
 * Holds a status, message, flag and an SmsCodeInfo payload as public fields.
 */
package com.belvitix.fund.model;

public class OldSmsCodeInfo {

    public String STATUS;
    public String MSG;
    public SmsCodeInfo DATA;
    public String FLAG;

}
