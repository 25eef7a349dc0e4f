// Stand-in for the SensorsFocus popup SDK (com.sensorsdata.sf), not served by any registry:
// only the members this app calls, written from its callers.
package com.sensorsdata.sf.core;

import android.app.Application;

/**
 * Keeps the options the app starts it with. Popup plans come from the SensorsFocus service, which
 * is not reachable from this build, so no plan is ever shown and the listener is not called.
 */
public class SensorsFocusAPI {

    private static final SensorsFocusAPI INSTANCE = new SensorsFocusAPI();

    private Application application;
    private SFConfigOptions options;

    public static SensorsFocusAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Application application, SFConfigOptions options) {
        INSTANCE.application = application;
        INSTANCE.options = options;
    }

    /**
     * Allows popups from now on (the app starts with them off until its main screen is shown).
     */
    public void enablePopup() {
        if (options != null) {
            options.popupEnabled = true;
        }
    }
}
