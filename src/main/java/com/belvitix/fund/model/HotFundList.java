/*
 * Gson maps a whole page reply onto this class; each SerializedName takes both the camel case and
 * the upper case key, so either spelling of the reply fills the same field.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the selected (hot) fund list. The whole reply maps onto this class: rows holds the
 * funds, defaultValue the name of the yield column the server suggests (one of the fund list's
 * show types, e.g. "近一年"), used while the user has not picked one.
 */
public class HotFundList {

    @SerializedName(value = "defaultValue", alternate = {"DEFAULT_VALUE"})
    private String defaultValue;

    @SerializedName(value = "rows", alternate = {"ROWS"})
    private List<Fund> rows;

    /**
     * Null when the reply carries neither defaultValue nor DEFAULT_VALUE, so callers need their
     * own fallback column in that case.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Null when the reply has no rows.
     */
    public List<Fund> getRows() {
        return rows;
    }

    public void setRows(List<Fund> rows) {
        this.rows = rows;
    }
}
