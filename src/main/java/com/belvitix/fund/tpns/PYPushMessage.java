/*
 * Serializable carrier for push params between components through Intent extras. The JSON is kept
 * as a string, and setupParams writes it. parseParams rebuilds a new JSONObject on each call.
 */
package com.belvitix.fund.tpns;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PYPushMessage implements Serializable {

    /**
     * 参考 {@link com.belvitix.fund.manager.AppFunctionManager#generateParams}
     */
    @Nullable
    private String data;

    /**
     * 从 {@link #data} 中解析出来的数据
     */
    @Nullable
    public JSONObject parseParams() {
        // Null or empty data gives null, and so does malformed JSON; callers must check for null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置 data
     */
    public void setupParams(@Nullable JSONObject params) {
        if (params == null) {
            data = null;
        } else {
            data = params.toString();
        }
    }

    @Override
    public String toString() {
        return "PYPushMessage{" + "data=" + data + '}';
    }
}
