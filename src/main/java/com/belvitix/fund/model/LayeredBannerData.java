/*
 * Holds three maps, one per channel named app, pc and wechat, each mapping a string key to a list
 * of LayerBanner; all three stay null until their setter runs.
 */
package com.belvitix.fund.model;

import java.util.ArrayList;
import java.util.Map;

public class LayeredBannerData {
    private Map<String, ArrayList<LayerBanner>> app, pc, wechat;

    public Map<String, ArrayList<LayerBanner>> getApp() {
        return app;
    }

    public void setApp(Map<String, ArrayList<LayerBanner>> app) {
        this.app = app;
    }

    public Map<String, ArrayList<LayerBanner>> getPc() {
        return pc;
    }

    public void setPc(Map<String, ArrayList<LayerBanner>> pc) {
        this.pc = pc;
    }

    public Map<String, ArrayList<LayerBanner>> getWechat() {
        return wechat;
    }

    public void setWechat(Map<String, ArrayList<LayerBanner>> wechat) {
        this.wechat = wechat;
    }

    /**
     * The map and list toString methods print each entry, which calls LayerBanner.toString on
     * every banner, so output grows with the data; a null map prints as null.
     */
    @Override
    public String toString() {
        return "LayeredBannerData{" +
                "app=" + app +
                ", pc=" + pc +
                ", wechat=" + wechat +
                '}';
    }
}
