/*
 * Carries two strings, a template name and its content, through getters only, and is Serializable
 * so it can be passed whole.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class MyIncomeSignContentInfo implements Serializable {

    private String TEMPLATE_NAME;
    private String TEMPLATE_CONTENT;

    public String getTEMPLATE_NAME() {
        return TEMPLATE_NAME;
    }

    public String getTEMPLATE_CONTENT() {
        return TEMPLATE_CONTENT;
    }
}
