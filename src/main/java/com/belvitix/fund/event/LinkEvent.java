/*
 * Pairs an action string with a Uri, both set only in the constructor and read back through
 * getters.
 */
package com.belvitix.fund.event;

import android.net.Uri;

public class LinkEvent {
    private String action;
    private Uri uri;

    public LinkEvent(String action, Uri uri) {
        this.action = action;
        this.uri = uri;
    }

    public String getAction() {
        return action;
    }

    public Uri getUri() {
        return uri;
    }
}
