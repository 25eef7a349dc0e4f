/*
 * Holds the display state of one risk disclosure line during line-by-line confirmation: its text,
 * its colour, and flags for whether the confirmed marker shows, whether it is the line now
 * awaiting confirmation, and whether it has been confirmed. The three flags are independent
 * booleans, and nothing here keeps them consistent with one another.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 风险揭示书中的一行(逐行确认)
 */
public class RiskLineEntity {

    private String content;  // 内容
    private int color;  // 文字颜色
    private boolean isShow;  // 是否显示已确认标识
    private boolean isCurrent;  // 是否为当前待确认行
    private boolean isRead;  // 是否已确认

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
