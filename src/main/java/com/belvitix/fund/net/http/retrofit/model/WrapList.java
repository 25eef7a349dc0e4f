package com.belvitix.fund.net.http.retrofit.model;

import java.util.List;

/**
 * Read-only pair of a total count and a row list; total defaults to 0.
 */
public final class WrapList<T> {
    private int total;
    private List<T> rows;

    public int getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }
}
