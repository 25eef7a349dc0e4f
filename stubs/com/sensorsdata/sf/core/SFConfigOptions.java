// Stand-in for the SensorsFocus popup SDK (com.sensorsdata.sf), not served by any registry:
// only the members this app calls, written from its callers.
package com.sensorsdata.sf.core;

import com.sensorsdata.sf.ui.listener.PopupListener;

public class SFConfigOptions {

    final String apiBaseUrl;
    boolean popupEnabled = true;
    PopupListener popupListener;

    public SFConfigOptions(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public SFConfigOptions enablePopup(boolean enable) {
        this.popupEnabled = enable;
        return this;
    }

    public SFConfigOptions setPopupListener(PopupListener listener) {
        this.popupListener = listener;
        return this;
    }
}
