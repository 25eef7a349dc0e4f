/*
 * Public-field row for a short article entry; the JSON key picture_small fills photo, and
 * getItemType reports 0.
 */
package com.belvitix.fund.model.ymmodel;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

/**
 * 首页的fund group的小班课堂
 */
public class ItemHomeFGClassroom implements MultiType {

    /**
     * title : Our Courses
     * pubdate : 2019-03-22
     * picture : /ztpic/file/201903/27221152/0a5c99ca3c1c24d93671c623f95aa5f1.jpg
     */

    public String content;
    public String htmlname;
    public String title;
    public String pubdate;
    @SerializedName("picture_small") public String photo;

    @Override
    public int getItemType() {
        return 0;
    }
}
