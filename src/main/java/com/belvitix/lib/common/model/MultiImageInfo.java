/*
 * A Serializable bundle of image URLs, a selected index, an optional displayed total and a viewer
 * title, set through chained setters and sent as an intent extra. The URL list is created once and
 * only cleared or refilled, so getImageUrls always returns the same live list.
 */
package com.belvitix.lib.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiImageInfo implements Serializable {


    private static final String TAG = "MultiImageInfo";
    private List<String> imageUrls;
    private int selected;
    /**
     * -1 means unset, and getCounts then reports the URL list size instead.
     */
    private int counts = -1;

    private MultiImageViewerOption mOption;

    private MultiImageInfo() {
        imageUrls = new ArrayList<>();
    }

    public static MultiImageInfo create() {
        return create(null);
    }

    public static MultiImageInfo create(List<String> imageUrls) {
        MultiImageInfo info = new MultiImageInfo();
        // The caller's elements are copied into this instance's own list, so later changes to the
        // caller's list do not show here.
        if (imageUrls != null && imageUrls.size() > 0) {
            info.getImageUrls().addAll(imageUrls);
        }
        return info;
    }


    public List<String> getImageUrls() {
        return imageUrls;
    }

    public MultiImageInfo setImageUrls(List<String> imageUrls) {
        // A null or empty argument is ignored and keeps the current URLs, so this cannot clear the
        // list.
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    public MultiImageInfo addUrls(String url) {
        imageUrls.add(url);
        return this;
    }

    public int getSelected() {
        return selected;
    }

    public MultiImageInfo setSelected(int selected) {
        this.selected = selected;
        return this;
    }

    public int getCounts() {
        int counts = this.counts;
        // For example, three URLs with counts left at -1 give 3; after setCounts(10) the result is
        // 10, whatever the list holds.
        if (counts == -1 && imageUrls != null) {
            counts = imageUrls.size();
        }
        return counts;
    }

    public MultiImageInfo setCounts(int counts) {
        this.counts = counts;
        return this;
    }

    public MultiImageViewerOption getOption() {
        // Created lazily with a default title, so getOption never returns null.
        if (mOption == null) {
            mOption = new MultiImageViewerOption().setTitle("浏览图片");
        }
        return mOption;
    }

    public static class MultiImageViewerOption implements Serializable {

        String title;

        public String getTitle() {
            return title;
        }

        public MultiImageViewerOption setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
