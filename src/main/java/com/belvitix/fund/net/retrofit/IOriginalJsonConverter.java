/*
 * Lets a parsed response object receive the raw JSON text it was decoded from.
 */
package com.belvitix.fund.net.retrofit;

public interface IOriginalJsonConverter {
    void setOriginJson(String json);
}
