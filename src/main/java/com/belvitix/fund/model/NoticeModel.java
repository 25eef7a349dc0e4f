/*
 * Holds one page of notices as a total count plus rows. The rows are plain public fields with no
 * methods.
 */
package com.belvitix.fund.model;

import java.util.List;

public class NoticeModel {
    public int total;
    public List<RowsEntity> rows;
    public static class RowsEntity {

        public String CONTENT;
        public String formatContent;
        public String HTMLNAME;
        public int ID;
        public String PUBDATE3;
        public String PUBDATE4;
        public String TITLE;
        public Object USER_NAME;
        public int isread;//0：未读    1：已读
    }
}
