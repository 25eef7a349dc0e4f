package com.belvitix.fund.model;

import com.belvitix.lib.base.baseadapter.MultiType;

/**
 * Title row for a multi-type list adapter: getItemType returns the fixed type 153, and getTitle
 * never returns null.
 */
public class TitleModel implements MultiType {
    private String title;

    public TitleModel() {
    }

    public TitleModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Returns this so a title can be set while building the object in one expression.
     */
    public TitleModel setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getItemType() {
        return 153;
    }

}
