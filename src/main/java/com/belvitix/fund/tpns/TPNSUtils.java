/*
 * Converts push custom-content JSON into a flat map of strings. json2Map never returns null, and
 * on a parse error it returns whatever entries it had added. json2MapSF handles a nested sf_data
 * block: it prefers its sf_link_url, then a customParamsJson block, then the plain map. getValue
 * reads an entry with a fallback.
 */
package com.belvitix.fund.tpns;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class TPNSUtils {

    /**
     * 解析 json 转化为 map
     */
    @NonNull
    private static HashMap<String, String> json2Map(@Nullable String jsonString) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(jsonString)) {
            return params;
        }
        try {
            // With Object values Gson turns numbers into Double, so 1 becomes the string "1.0".
            Map<String, Object> map = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Null JSON values are stored as empty strings, never as null.
                    params.put(key, value == null ? "" : value.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 解析 json 为 map。二次封装，获取 sf_data 中的 sf_link_url。如果没有获取到，则返回 customParamsJson 或原始 map
     */
    public static HashMap<String, String> json2MapSF(@Nullable String jsonString) {
        HashMap<String, String> json2Map = json2Map(jsonString);
        // Example: {"sf_data":"{\"sf_link_url\":\"a\"}","x":"1"} gives {"url":"a"}, and the other
        // keys are dropped.
        if (json2Map.containsKey("sf_data")) {
            // 如果包含 sf_data
            HashMap<String, String> sfData = json2Map(json2Map.get("sf_data"));
            String sfLinkUrl = sfData.get("sf_link_url");
            if (!TextUtils.isEmpty(sfLinkUrl)) {
                // 并且 sf_link_url 不为空
                HashMap<String, String> map = new HashMap<>();
                map.put("url", sfLinkUrl);
                return map;
            }
        }
        // Reached when sf_data has no usable link; customParamsJson then replaces the whole map,
        // otherwise the original map is returned.
        if (json2Map.containsKey("sf_data") && json2Map.containsKey("customParamsJson")) {
            // 同时存在 sf_data 和 customParamsJson
            return json2Map(json2Map.get("customParamsJson"));
        }
        return json2Map;
    }

    /**
     * 获取 map 中 key 对应的值
     */
    public static String getValue(@Nullable HashMap<String, String> extra, @Nullable String key, String defaultValue) {
        // A null map, a null key or a missing entry all give defaultValue.
        String result = defaultValue;
        if (extra != null && key != null) {
            String temp = extra.get(key);
            if (temp != null) {
                result = temp;
            }
        }
        return result;
    }
}
