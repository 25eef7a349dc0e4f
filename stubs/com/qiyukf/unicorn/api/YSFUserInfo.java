// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

/**
 * The user shown to the service staff: an id and a JSON array of {key, value} items.
 */
public class YSFUserInfo {

    public String userId;
    public String data;
}
