/*
 * Holds the current public-account type in a reassignable static field, starting as PUYI_SERVICE.
 */
package com.belvitix.fund.model;

public class WeChatPublicType {
    public static String TYPE_PUYI_SERVICE = "PUYI_SERVICE";
    public static String TYPE_PUYI_FUND = "PUYI_FUND";
    public static String publicType = TYPE_PUYI_SERVICE;
}
