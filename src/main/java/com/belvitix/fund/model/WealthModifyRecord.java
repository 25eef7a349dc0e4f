/*
 * Holds one page of change history, with fields in both the outer and the nested class named after
 * the reply's keys. The total counts every record on the server, while rows holds only this page,
 * so total, not the row count, tells whether more pages exist. For example, a total of 45 at 20
 * rows a page means three pages, the last with 5 rows.
 */
package com.belvitix.fund.model;

import java.util.List;

/**
 * One page of the account book's change history (rest/account/asset/list/assetRecord): total
 * number of records and the rows of this page, newest first.
 */
public class WealthModifyRecord {

    /**
     * A primitive, so a reply without total reads as 0, which suggests that no further pages
     * exist.
     */
    private int total;
    private List<Record> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null when the reply has no rows.
     */
    public List<Record> getRows() {
        return rows;
    }

    public void setRows(List<Record> rows) {
        this.rows = rows;
    }

    /**
     * One change of one entry. module "1" is an asset, any other value a liability; type is the
     * operation the user made (the same value the update request sends); amount is kept as text,
     * as in UserAssetDic.
     */
    public static class Record {
        private String assetId;
        private String firstAccountName;
        private String secondAccountName;
        private String module;
        private String type;
        /**
         * Amount kept as text; a caller summing rows must parse each value and decide what to do
         * with null or non-numeric entries.
         */
        private String amount;
        private String mark;
        /**
         * Kept as text; the rows keep the order the server sent.
         */
        private String createTime;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getFirstAccountName() {
            return firstAccountName;
        }

        public void setFirstAccountName(String firstAccountName) {
            this.firstAccountName = firstAccountName;
        }

        public String getSecondAccountName() {
            return secondAccountName;
        }

        public void setSecondAccountName(String secondAccountName) {
            this.secondAccountName = secondAccountName;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
