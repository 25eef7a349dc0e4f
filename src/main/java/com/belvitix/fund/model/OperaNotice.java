/*
 * Plain holder for one operation notice, with field names matching the reply's keys. It does not
 * choose between the link, the rule and the content itself; it only carries all three for the code
 * that reacts to a tap.
 */
package com.belvitix.fund.model;

/**
 * Operation notice shown in a notice strip (NoticeUtil). A tap opens newUrl when there is one,
 * otherwise dispatches the app function in newRuleParams (a JSON object as text, "{}" when empty),
 * otherwise shows newContent (HTML) with its title, author and createTime.
 */
public class OperaNotice {

    private String newTitle;
    private String newUrl;
    /**
     * Kept as unparsed text; whoever dispatches it must parse the JSON and treat both null and
     * "{}" as no rule.
     */
    private String newRuleParams;
    private String newContent;
    private String newAuthor;
    /**
     * Creation time as server text; it is not parsed or formatted here.
     */
    private String createTime;

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }

    public String getNewRuleParams() {
        return newRuleParams;
    }

    public void setNewRuleParams(String newRuleParams) {
        this.newRuleParams = newRuleParams;
    }

    public String getNewContent() {
        return newContent;
    }

    public void setNewContent(String newContent) {
        this.newContent = newContent;
    }

    public String getNewAuthor() {
        return newAuthor;
    }

    public void setNewAuthor(String newAuthor) {
        this.newAuthor = newAuthor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
