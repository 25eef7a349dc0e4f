/*
 * Message record with ten public fields and no accessors, read and written directly. toString
 * lists every field, quoting the String ones; unset ints show 0 and unset Strings show null.
 */
package com.belvitix.fund.model;

public class MessageDetail {
    public String R_USER_ID;
    public int STATUS;
    public String S_USER_ID;
    public String SEND_TIME;
    public String TITLE;
    public int ID;
    public int LEVEL;
    public String CONTENT;
    public String READTIME;
    public int TYPE;

    @Override
    public String toString() {
        return "MessageDetail{" +
                "R_USER_ID='" + R_USER_ID + '\'' +
                ", STATUS=" + STATUS +
                ", S_USER_ID='" + S_USER_ID + '\'' +
                ", SEND_TIME='" + SEND_TIME + '\'' +
                ", TITLE='" + TITLE + '\'' +
                ", ID=" + ID +
                ", LEVEL=" + LEVEL +
                ", CONTENT='" + CONTENT + '\'' +
                ", READTIME='" + READTIME + '\'' +
                ", TYPE=" + TYPE +
                '}';
    }
}
