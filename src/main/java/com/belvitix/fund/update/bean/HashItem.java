/*
 * Read-only pair of relative path and MD5; each stays null unless filled when the object is built.
 */
package com.belvitix.fund.update.bean;

/**
 * One file of a bundle: its path relative to the bundle folder and its MD5 (empty for folders).
 */
public class HashItem {
    private String path;
    private String md5;

    public String getPath() {
        return path;
    }

    public String getMd5() {
        return md5;
    }
}
