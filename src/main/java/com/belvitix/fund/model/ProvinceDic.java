/*
 * Holds one dictionary entry at any of the three levels; the upper case fields match the reply
 * keys and all of them are kept as text, including the numeric CITY_ID.
 */
package com.belvitix.fund.model;

/**
 * One entry of the province / city / district dictionary (DATA of the dictionary request). CITY is
 * the display name of the entry at any level; CITY_ID is its numeric code, which is asked for as the
 * parent of the next level; ID is the id the server expects back when the address is saved.
 */
public class ProvinceDic {

    private String ID;
    private String CITY;
    /**
     * Held as text, so a parent code is passed to the next level's request exactly as it was
     * received.
     */
    private String CITY_ID;

    public String getId() {
        return ID;
    }

    public void setId(String id) {
        this.ID = id;
    }

    public String getCity() {
        return CITY;
    }

    public void setCity(String city) {
        this.CITY = city;
    }

    public String getCityId() {
        return CITY_ID;
    }

    public void setCityId(String cityId) {
        this.CITY_ID = cityId;
    }
}
