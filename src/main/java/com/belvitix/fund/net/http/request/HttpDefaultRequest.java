/*
 * Static helpers read one field from a legacy reply object with lenient type conversion, and
 * HttpPostRequest's getJson wrappers call them. Each treats a null object, a missing key and a
 * JSON null alike and returns an empty string, zero or false instead of throwing.
 */
package com.belvitix.fund.net.http.request;

import org.json.JSONObject;

/**
 * 旧接口 JSON 字段的读取方法，缺失或为 null 的字段给出默认值
 */
public class HttpDefaultRequest {

    /**
     * A missing key or a JSON null gives "".
     */
    public static String getJsonString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        // optString turns non-string values such as numbers into their text form.
        return json.optString(key, "");
    }

    /**
     * A missing key, a JSON null or a value that is not a number gives 0.
     */
    public static int getJsonInt(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return 0;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // A string like " 42.9 " parses to 42.9 and truncates to 42, a double past the int
            // range clamps to Integer.MAX_VALUE or MIN_VALUE, and text like "abc" lands in the
            // catch.
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * true, "true", "1", "T" and "Y" count as true.
     */
    public static boolean getJsonBoolean(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return false;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // A number like 0.5 truncates to 0 and so reads as false.
            return ((Number) value).intValue() != 0;
        }
        String text = String.valueOf(value).trim();
        // Case is ignored for "true", "T" and "Y", but "1" must match exactly; "yes" or "0" give
        // false.
        return "true".equalsIgnoreCase(text) || "1".equals(text) || "T".equalsIgnoreCase(text) || "Y".equalsIgnoreCase(text);
    }
}
