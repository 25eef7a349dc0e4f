/*
 * Mutable holder with public fields and no logic: an int total next to a list of RowsEntity rows,
 * each with int level, id, type and status plus user ids, time strings, title and content.
 */
package com.belvitix.fund.model;

import java.util.List;

public class MyMessageModel {

    public int total;

    public List<RowsEntity> rows;

    public static class RowsEntity {
        public int LEVEL;
        public String S_USER_ID;
        public String SEND_TIME;
        public int ID;
        public int TYPE;
        public int STATUS;
        public String R_USER_ID;
        public String TITLE;
        public String CONTENT;
        public String formatContent;
        public String READTIME;
    }
}
