/*
 * Models a reply whose payload sits under a RETURN key as a total count plus a row list, with
 * getters, setters and toString at each level.
 */
package com.belvitix.fund.net.http.retrofit.model;

import java.util.ArrayList;

public final class ReturnWrapList<T> {
    private WrapList<T> RETURN;

    public WrapList<T> getRETURN() {
        return RETURN;
    }

    public void setRETURN(WrapList<T> RETURN) {
        this.RETURN = RETURN;
    }

    /**
     * Inside this file, this nested WrapList shadows the package's top-level WrapList; unlike that
     * class, it uses ArrayList and has setters.
     */
    public static class WrapList<R> {
        private int total;
        private ArrayList<R> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<R> getRows() {
            return rows;
        }

        public void setRows(ArrayList<R> rows) {
            this.rows = rows;
        }

        @Override
        public String toString() {
            return "WrapList{" +
                    "total=" + total +
                    ", rows=" + rows +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ReturnWrapList{" +
                "RETURN=" + RETURN +
                '}';
    }
}
