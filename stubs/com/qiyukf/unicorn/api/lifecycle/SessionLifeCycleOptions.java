// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.lifecycle;

public class SessionLifeCycleOptions {

    private boolean canCloseSession;
    private boolean canQuitQueue;
    private String quitQueuePrompt;

    public SessionLifeCycleOptions setCanCloseSession(boolean canCloseSession) {
        this.canCloseSession = canCloseSession;
        return this;
    }

    public SessionLifeCycleOptions setCanQuitQueue(boolean canQuitQueue) {
        this.canQuitQueue = canQuitQueue;
        return this;
    }

    public SessionLifeCycleOptions setQuitQueuePrompt(String quitQueuePrompt) {
        this.quitQueuePrompt = quitQueuePrompt;
        return this;
    }
}
