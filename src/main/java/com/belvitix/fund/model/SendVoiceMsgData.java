/*
 * Carries a single public NUM value with no behaviour.
 */
package com.belvitix.fund.model;

public class SendVoiceMsgData  {

    public String NUM;
}
