// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

import java.util.ArrayList;

/**
 * Where a consultation starts from: the page's uri and title and the app's custom information.
 */
public class ConsultSource {

    public String uri;
    public String title;
    public String custom;
    public ArrayList<QuickEntry> quickEntryList;
    public int vipLevel;
    public SessionLifeCycleOptions sessionLifeCycleOptions;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
