/*
 * Holds the texts and dates for one redeem-plan calendar. It has a title, a start step and a
 * confirm step, each with its own title, text and date, and an end flag. Every field is read and
 * written through a plain getter and setter pair with no checks.
 */
package com.belvitix.fund.model.tillplusmodel;

public class RedeemPlanCalendar {
    private String title;
    /**
     * The flag is false until setIs_end is called; it is read back through isIs_end.
     */
    private boolean is_end;
    private String confirm_title;
    private String start_title;
    private String start_text;
    /**
     * Both dates are held as raw long values and come back unchanged; the getters do no conversion
     * or formatting.
     */
    private long confirm_date;
    private String confirm_text;
    private long start_date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirm_title() {
        return confirm_title;
    }

    public void setConfirm_title(String confirm_title) {
        this.confirm_title = confirm_title;
    }

    public String getStart_title() {
        return start_title;
    }

    public void setStart_title(String start_title) {
        this.start_title = start_title;
    }

    public String getStart_text() {
        return start_text;
    }

    public void setStart_text(String start_text) {
        this.start_text = start_text;
    }

    public long getConfirm_date() {
        return confirm_date;
    }

    public void setConfirm_date(long confirm_date) {
        this.confirm_date = confirm_date;
    }

    public String getConfirm_text() {
        return confirm_text;
    }

    public void setConfirm_text(String confirm_text) {
        this.confirm_text = confirm_text;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public boolean isIs_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }
}
