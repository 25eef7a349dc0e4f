/*
 * Holds one line of a risk disclosure book's body text as a single content string.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 风险揭示书正文中的一行
 */
public class RevealBookListEntity {

    private String content;  // 内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
