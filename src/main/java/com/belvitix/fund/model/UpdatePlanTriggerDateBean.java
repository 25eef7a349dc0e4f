package com.belvitix.fund.model;

import java.io.Serializable;

/**
 * Serializable bean for a plan's send day, interval, interval unit and next trigger date. Every
 * field is a string, so no parsing, range checks or date arithmetic happen here. Callers must
 * agree on the format the server uses.
 */
public class UpdatePlanTriggerDateBean implements Serializable {
    private String sendDay;
    private String intervalTimeUnit;
    private String interval;
    private String nextTriggerDate;

    public String getSendDay() {
        return sendDay;
    }

    public void setSendDay(String sendDay) {
        this.sendDay = sendDay;
    }

    public String getIntervalTimeUnit() {
        return intervalTimeUnit;
    }

    public void setIntervalTimeUnit(String intervalTimeUnit) {
        this.intervalTimeUnit = intervalTimeUnit;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getNextTriggerDate() {
        return nextTriggerDate;
    }

    public void setNextTriggerDate(String nextTriggerDate) {
        this.nextTriggerDate = nextTriggerDate;
    }
}
