/*
 * Carries push parameters across intent extras as a serializable JSON string: setupParams stores
 * the object's text, or null, and parseParams rebuilds a JSONObject from it.
 */
package com.belvitix.fund.api.push;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PYPushMessage implements Serializable {
    private String data;

    public JSONObject parseParams() {
        // Null or empty data, like text that is not valid JSON, yields null, which callers treat
        // as nothing to dispatch.
        if (TextUtils.isEmpty(data)) return null;
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setupParams(JSONObject params) {
        if (params == null) {
            this.data = null;
        } else {
            this.data = params.toString();
        }
    }

    @Override
    public String toString() {
        return "PYPushMessage{" +
                "data=" + data +
                '}';
    }
}
