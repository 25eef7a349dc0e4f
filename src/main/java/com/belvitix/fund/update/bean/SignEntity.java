/*
 * Holds a signature value and its time. Only the value has a getter, while toString prints both.
 */
package com.belvitix.fund.update.bean;

public class SignEntity {
    private String value;
    private String time;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "SignEntity{" +
                "value='" + value + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
