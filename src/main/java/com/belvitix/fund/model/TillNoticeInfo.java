/*
 * Gson fills the single count from COUNT or count; a missing key leaves the int at 0, which reads
 * as no notices waiting.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

/**
 * Till notice summary (the DATA object of the to-till notice request): how many notices wait for
 * the user. The till screens show their warning only while the count is positive.
 */
public class TillNoticeInfo {

    @SerializedName(value = "COUNT", alternate = {"count"})
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
