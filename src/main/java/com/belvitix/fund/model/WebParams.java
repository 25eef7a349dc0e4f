/*
 * Builds a WebParams from a path string. An http or https URL is wrapped as it is. Any other text
 * is parsed as JSON with Gson.
 */
package com.belvitix.fund.model;

import android.webkit.URLUtil;

import com.belvitix.lib.tools.gson.GsonUtil;

import java.io.Serializable;

public class WebParams implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public static WebParams from(String path){
        if (URLUtil.isHttpsUrl(path) || URLUtil.isHttpUrl(path)){
            WebParams webParams = new WebParams();
            webParams.url = path;
            return webParams;
        } else {
            // Any exception while parsing gives an empty instance whose url is null.
            try{
                return GsonUtil.INSTANCE.toObject(path, WebParams.class);
            } catch (Exception e){
                return new WebParams();
            }
        }
    }

}
