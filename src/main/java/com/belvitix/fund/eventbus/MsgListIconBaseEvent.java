/*
 * Event carrying one public, mutable string, which stays null unless the string constructor is
 * used.
 */
package com.belvitix.fund.eventbus;

public class MsgListIconBaseEvent extends BaseEvent {
    public String mString;

    public MsgListIconBaseEvent() {
    }

    public MsgListIconBaseEvent(String string) {
        mString = string;
    }
}
