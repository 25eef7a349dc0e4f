/*
 * Exposes a paged list reply through getRows and getTotal, which prefer top-level rows and fall
 * back to the nested wrapper.
 */
package com.belvitix.fund.net.http.retrofit.model;

import java.util.List;

/**
 * List reply in the common envelope. The rows come either inside "data" as {total, rows} or
 * directly beside the envelope fields as "rows" and "total"; getRows reads whichever is present.
 */
public class ListData<T> extends BaseResultData<WrapList<T>> {

    private WrapList<T> data;
    private List<T> rows;
    private int total;

    @Override
    public WrapList<T> getData() {
        return data;
    }

    public List<T> getRows() {
        if (rows != null) {
            return rows;
        }
        return data == null ? null : data.getRows();
    }

    public int getTotal() {
        if (rows != null) {
            return total;
        }
        // With neither shape present, getRows returns null and getTotal returns the top-level
        // total, which is 0 when absent.
        return data == null ? total : data.getTotal();
    }
}
