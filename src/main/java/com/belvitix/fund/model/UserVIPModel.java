/*
 * Plain holder for two VIP level strings, an original level and a configured level, each with a
 * getter and setter and no further logic.
 */
package com.belvitix.fund.model;

public class UserVIPModel {
    public String getOriginalVipLevel() {
        return originalVipLevel;
    }

    public void setOriginalVipLevel(String originalVipLevel) {
        this.originalVipLevel = originalVipLevel;
    }

    private String originalVipLevel;
    public String getConfigVipLevel() {
        return configVipLevel;
    }

    public void setConfigVipLevel(String configVipLevel) {
        this.configVipLevel = configVipLevel;
    }

    private String configVipLevel;

}
