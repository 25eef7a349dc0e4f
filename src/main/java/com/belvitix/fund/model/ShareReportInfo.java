/*
 * Holds a message and a share id as two public strings with no behaviour.
 */
package com.belvitix.fund.model;

public class ShareReportInfo  {

    public String MSG;

    public String SHARE_ID;
}
