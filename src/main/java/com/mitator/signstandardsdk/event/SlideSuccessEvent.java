/*
 * Event carrying the confirmation result as a row position, with -1 meaning incomplete.
 */
package com.mitator.signstandardsdk.event;

/**
 * 风险揭示书逐行确认结果：全部确认时 position 为最后一行，否则为 -1
 */
public class SlideSuccessEvent {

    private final int position;

    public SlideSuccessEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
