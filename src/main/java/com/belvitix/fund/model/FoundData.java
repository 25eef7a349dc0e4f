/*
 * Wraps a list response made of a reported total and the rows of this response. Each row is a
 * FoundItem holding titles, picture paths, a link, content, a creation time, a state and an id. No
 * annotations are used, so keys must match field names exactly, including the upper-case names in
 * FoundItem.
 */
package com.belvitix.fund.model;

import java.util.List;

public class FoundData {

    /**
     * total is kept as given and is never derived from or compared with rows.size(), so the two
     * can differ.
     */
    private int total;
    /**
     * rows is null rather than empty when its key is missing, so check it before iterating.
     */
    private List<FoundItem> rows;

    public List<FoundItem> getRows() {
        return rows;
    }

    public void setRows(List<FoundItem> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The class is static, so each list element can be built without an enclosing FoundData.
     */
    public static class FoundItem {

        private String SUB_TITLE;
        /**
         * STATE and ID are ints that read 0 when missing. The picture, link and time fields stay
         * strings with no checking.
         */
        private int STATE;
        private String BIG_PICTURE;
        private String LINK;
        private String SMALL_PICTURE;
        private String CONTENT;
        private String CREATE_TIME;
        private int ID;
        private String TITLE;

        public String getSUB_TITLE() {
            return SUB_TITLE;
        }

        public void setSUB_TITLE(String SUB_TITLE) {
            this.SUB_TITLE = SUB_TITLE;
        }

        public int getSTATE() {
            return STATE;
        }

        public void setSTATE(int STATE) {
            this.STATE = STATE;
        }

        public String getBIG_PICTURE() {
            return BIG_PICTURE;
        }

        public void setBIG_PICTURE(String BIG_PICTURE) {
            this.BIG_PICTURE = BIG_PICTURE;
        }

        public String getLINK() {
            return LINK;
        }

        public void setLINK(String LINK) {
            this.LINK = LINK;
        }

        public String getSMALL_PICTURE() {
            return SMALL_PICTURE;
        }

        public void setSMALL_PICTURE(String SMALL_PICTURE) {
            this.SMALL_PICTURE = SMALL_PICTURE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }
}
