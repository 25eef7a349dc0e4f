/*
 * Holds one notice with string ID, TITLE, CONTENT, USER_NAME, PUBDATE and HTMLNAME plus an integer
 * isread. There is no constructor, so every string starts null and isread starts at 0 until set.
 */
package com.belvitix.fund.model;

public class HomeNotice {
    private String ID;//666,
    private String TITLE;//公告好消息
    private String CONTENT;//所有人都发邮件
    private String USER_NAME;
    /**
     * Kept as a string, so sorting or comparing notices by time means parsing it first.
     */
    private String PUBDATE;//2017-06-26 16:42:18
    private String HTMLNAME;
    private int isread;//0


    public String getHTMLNAME() {
        return HTMLNAME;
    }

    public void setHTMLNAME(String HTMLNAME) {
        this.HTMLNAME = HTMLNAME;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getPUBDATE() {
        return PUBDATE;
    }

    public void setPUBDATE(String PUBDATE) {
        this.PUBDATE = PUBDATE;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
