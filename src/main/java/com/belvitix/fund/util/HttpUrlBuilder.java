/*
 * Builds a request URL by joining strings: a Builder holds the host, port, service and path, and
 * buildUrl wraps it in an HttpUrlBuilder whose getUrl appends them in that fixed order. No
 * separators are added between the parts.
 */
package com.belvitix.fund.util;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.utils.StringUtil;

import java.util.HashMap;

public class HttpUrlBuilder {

    private Builder mBuilder;

    private HttpUrlBuilder(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Each part is appended exactly as stored, so any slashes must already be in the values. Data
     * entries follow, each prefixed with "/". With the default empty array, nothing more is added.
     */
    private String getUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mBuilder.host);
        urlBuilder.append(mBuilder.port);
        urlBuilder.append(mBuilder.service);
        urlBuilder.append(mBuilder.path);
        for (String c : mBuilder.data) {
            urlBuilder.append("/");
            urlBuilder.append(c);
        }
        return urlBuilder.toString();
    }

    public static class Builder {
        private String host;
        private String service;
        private String port = "";
        private String path;
        private String[] data = {};
        private HashMap<String, String> params = new HashMap<>();

        Builder(String host, String service) {
            this.host = StringUtil.trim(host);
            this.service = StringUtil.trim(service);
        }

        /**
         * HttpUrlUtil's host and port are joined into the host field and port stays "", so the
         * output still reads host then port.
         */
        public Builder() {
            this(HttpUrlUtil.getHost() + HttpUrlUtil.getPort(), HttpUrlUtil.getService());
        }

        public Builder setPath(String path) {
            this.path = StringUtil.trim(path);
            return this;
        }

        HttpUrlBuilder build() {
            return new HttpUrlBuilder(this);
        }

        public String buildUrl() {
            return build().getUrl();
        }
    }
}
