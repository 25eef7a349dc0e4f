// Stand-in for the SensorsFocus popup SDK (com.sensorsdata.sf), not served by any registry:
// only the members this app calls, written from its callers.
package com.sensorsdata.sf.ui.view;

import org.json.JSONObject;

/**
 * What a click on a popup does; value and extra are those of the clicked button.
 */
public enum SensorsFocusActionModel {
    CLOSE, OPEN_LINK, COPY, CUSTOMIZE;

    /**
     * Nothing in this stub ever assigns these, so getValue and getExtra always return null.
     */
    private String value;
    private JSONObject extra;

    public String getValue() {
        return value;
    }

    public JSONObject getExtra() {
        return extra;
    }
}
