/*
 * Event that carries the captured signature image string to the step that submits it.
 */
package com.mitator.signstandardsdk.event;

/**
 * 已得到签名图片，等待提交签署
 */
public class HasSignPicEvent {

    /**
     * 签名图片(png base64)
     */
    private final String signPic;

    public HasSignPicEvent(String signPic) {
        this.signPic = signPic;
    }

    public String getSignPic() {
        return signPic;
    }
}
