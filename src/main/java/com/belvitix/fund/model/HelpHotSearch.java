/*
 * Holds one hot search word, null until set, with only a getter and setter.
 */
package com.belvitix.fund.model;

public class HelpHotSearch {


    /**
     * HOTWORD : 理财产品
     */

    private String HOTWORD;

    public String getHOTWORD() {
        return HOTWORD;
    }

    public void setHOTWORD(String HOTWORD) {
        this.HOTWORD = HOTWORD;
    }
}
