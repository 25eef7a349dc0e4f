/*
 * Event carrying a page number; CurrentPage lists int constants 0 to 4 for it.
 */
package com.belvitix.fund.eventbus;

public class WeChatLoginPageEvent {
    public @interface CurrentPage {
        int PYLoginActivity = 0;
        int PYSmsLoginActivity = 1;
        int PYWeChatLogin = 2;
        int PYMyProfileActivity = 3;
        int PYWebViewActivity = 4;
    }

    public int page;

    /**
     * Stores the value as given, without checking it against CurrentPage.
     */
    public WeChatLoginPageEvent(int page) {
        this.page = page;
    }

}
