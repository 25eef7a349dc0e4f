/*
 * Wraps a single RESULT string, with a toString that quotes it.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class DubboExtraData implements Serializable {
    private String RESULT;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    @Override
    public String toString() {
        return "DubboExtraData{" +
                "RESULT='" + RESULT + '\'' +
                '}';
    }
}
