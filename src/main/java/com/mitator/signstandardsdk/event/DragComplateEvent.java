/*
 * Event carrying the position of the row whose drag confirmation has finished.
 */
package com.mitator.signstandardsdk.event;

/**
 * 风险揭示书某一行滑动确认完成
 */
public class DragComplateEvent {

    private final int position;

    public DragComplateEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
