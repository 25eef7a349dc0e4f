/*
 * Gives every wealth request one constructor that turns off the base client's automatic paging
 * fields, so subclasses only supply the URL, the body and the parsing.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.lib.net.base.BaseRequestClient;

/**
 * Base of the wealth (assets and emergency contacts) requests under rest/account/. These calls
 * are not paged, so PAGE_NO and PAGE_SIZE are never added to the body; the user is identified by
 * the session cookie.
 */
public abstract class BaseWealthRequest<T> extends BaseRequestClient<T> {

    public BaseWealthRequest() {
        super();
        setAutoAddPageParams(false);
    }
}
