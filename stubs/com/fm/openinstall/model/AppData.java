// Stand-in for the OpenInstall SDK (com.fm.openinstall), not served by any registry:
// only the members this app calls, written from its callers.
package com.fm.openinstall.model;

/**
 * The channel code and the bound data (a JSON object as text) of an install or wake-up.
 */
public class AppData {

    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel == null ? "" : channel;
        this.data = data == null ? "" : data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
