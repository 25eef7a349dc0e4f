/*
 * Mutable pairing of one province name with its list of city names. The setter stores the list
 * reference as given, and the getter returns that same reference, so changes through either are
 * seen by both.
 */
package com.belvitix.fund.model;

import java.util.List;

public class FundProvinceCity {
    private String PROVINCE_NAME;
    private List<String> CITY_LIST;

    public String getPROVINCE_NAME() {
        return PROVINCE_NAME;
    }

    public void setPROVINCE_NAME(String PROVINCE_NAME) {
        this.PROVINCE_NAME = PROVINCE_NAME;
    }

    public List<String> getCITY_LIST() {
        return CITY_LIST;
    }

    public void setCITY_LIST(List<String> CITY_LIST) {
        this.CITY_LIST = CITY_LIST;
    }

    @Override
    public String toString() {
        return "FundProvinceCity{" +
                "PROVINCE_NAME='" + PROVINCE_NAME + '\'' +
                ", CITY_LIST=" + CITY_LIST +
                '}';
    }
}
