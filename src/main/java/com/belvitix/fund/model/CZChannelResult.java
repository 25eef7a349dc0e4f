/*
 * Pairs a list of CZChannel entries with a counter fee rate. The constructor and setChannels store
 * the list reference itself, not a copy, so later changes the caller makes to that list show
 * through getChannels.
 */
package com.belvitix.fund.model;

import java.util.ArrayList;

public class CZChannelResult {
    private ArrayList<CZChannel> channels;
    private double counterFee;// 柜台交易费率

    public CZChannelResult(ArrayList<CZChannel> channels, double counterFee) {
        this.channels = channels;
        this.counterFee = counterFee;
    }

    public ArrayList<CZChannel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<CZChannel> channels) {
        this.channels = channels;
    }

    public double getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(double counterFee) {
        this.counterFee = counterFee;
    }
}
