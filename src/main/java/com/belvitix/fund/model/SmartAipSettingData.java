/*
 * Holds three lists of SmartAipSettingInfo options under the keys LINE_DIC, RANGE_DIC and
 * INDEX_DIC, each read through its own getter.
 */
package com.belvitix.fund.model;

import java.io.Serializable;
import java.util.List;

public class SmartAipSettingData implements Serializable{

    /**
     * Each list stays null when its key is missing, so callers should check before iterating.
     */
    private List<SmartAipSettingInfo> LINE_DIC;
    private List<SmartAipSettingInfo> RANGE_DIC;
    private List<SmartAipSettingInfo> INDEX_DIC;

    public List<SmartAipSettingInfo> getLINE_DIC() {
        return LINE_DIC;
    }

    public List<SmartAipSettingInfo> getRANGE_DIC() {
        return RANGE_DIC;
    }

    public List<SmartAipSettingInfo> getINDEX_DIC() {
        return INDEX_DIC;
    }
}
