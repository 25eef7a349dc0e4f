/*
 * Holds the fingerprint-pay and face-pay switch states and a token for one device. Each switch
 * counts as open only when its value is exactly "2".
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class DevicePayStatusModel implements Serializable {
    private String FINGERPRINT_PAY_SWITCH;
    private String FACE_PAY_SWITCH;
    private String PYT_TOKEN;

    public String getFINGERPRINT_PAY_SWITCH() {
        return FINGERPRINT_PAY_SWITCH;
    }

    public void setFINGERPRINT_PAY_SWITCH(String FINGERPRINT_PAY_SWITCH) {
        this.FINGERPRINT_PAY_SWITCH = FINGERPRINT_PAY_SWITCH;
    }

    public String getFACE_PAY_SWITCH() {
        return FACE_PAY_SWITCH;
    }

    public void setFACE_PAY_SWITCH(String FACE_PAY_SWITCH) {
        this.FACE_PAY_SWITCH = FACE_PAY_SWITCH;
    }

    /**
     * "2" means open. Any other value, including null, "0" or "1", reads as closed.
     */
    public boolean fingerprintPayOpen() {
        return "2".equals(FINGERPRINT_PAY_SWITCH);
    }

    public boolean facePayOpen() {
        return "2".equals(FACE_PAY_SWITCH);
    }

    public String getPYT_TOKEN() {
        return PYT_TOKEN;
    }

    public void setPYT_TOKEN(String PYT_TOKEN) {
        this.PYT_TOKEN = PYT_TOKEN;
    }

    @Override
    public String toString() {
        return "DevicePayStatusModel{" +
                "FINGERPRINT_PAY_SWITCH='" + FINGERPRINT_PAY_SWITCH + '\'' +
                ", FACE_PAY_SWITCH='" + FACE_PAY_SWITCH + '\'' +
                ", PYT_TOKEN='" + PYT_TOKEN + '\'' +
                '}';
    }
}
