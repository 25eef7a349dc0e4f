/*
 * Reads one string result from a JSON object whose key varies by response.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

public class SingleStringData {
    /**
     * Gson fills result from "msg" or any listed alternate key; numeric and boolean JSON values
     * arrive as their text.
     */
    @SerializedName(value = "msg",
            alternate = {
            "paymentMethodId",
            "canAdjust",
            "isAdjusting",
            "totalAmount",
            "orderId",
            "RECEIVE_PHONE",
            "VOICE_COUNT",
            "adjustNum",
            "tradeKey",
            "systemTime",
    })
    private String result;

    public String getResult() {
        return result;
    }
}
