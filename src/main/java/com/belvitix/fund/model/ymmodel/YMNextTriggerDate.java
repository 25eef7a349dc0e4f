/*
 * Describes a recurring debit schedule: how often it runs, the unit of that frequency, the debit
 * day and the next debit date. All four values are strings with plain getters and setters, and
 * nothing parses or checks them.
 */
package com.belvitix.fund.model.ymmodel;

/**
 * FileName: YMNextTriggerDate
 **/
public class YMNextTriggerDate {

    /**
     * The interval is read together with intervalTimeUnit; neither is meaningful alone.
     */
    private String interval;   //频率
    private String intervalTimeUnit;  //频率单位
    private String sendDay;    // 扣款日
    /**
     * Stored as given; nothing here derives it from interval, unit or sendDay.
     */
    private String nextTriggerDate ;    // 下次扣款日期

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getIntervalTimeUnit() {
        return intervalTimeUnit;
    }

    public void setIntervalTimeUnit(String intervalTimeUnit) {
        this.intervalTimeUnit = intervalTimeUnit;
    }

    public String getSendDay() {
        return sendDay;
    }

    public void setSendDay(String sendDay) {
        this.sendDay = sendDay;
    }

    public String getNextTriggerDate() {
        return nextTriggerDate;
    }

    public void setNextTriggerDate(String nextTriggerDate) {
        this.nextTriggerDate = nextTriggerDate;
    }
}
