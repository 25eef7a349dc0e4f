/*
 * Holds the front and back ID card photo values as two strings; both start null and change only
 * through their setters.
 */
package com.belvitix.fund.model;

public class IDCard {
    /**
     * front_idcard_photo : 正面照片
     * back_idcard_photo : 背面照片
     */

    private String front_idcard_photo;
    private String back_idcard_photo;

    public String getFront_idcard_photo() {
        return front_idcard_photo;
    }

    public void setFront_idcard_photo(String front_idcard_photo) {
        this.front_idcard_photo = front_idcard_photo;
    }

    public String getBack_idcard_photo() {
        return back_idcard_photo;
    }

    public void setBack_idcard_photo(String back_idcard_photo) {
        this.back_idcard_photo = back_idcard_photo;
    }
}
