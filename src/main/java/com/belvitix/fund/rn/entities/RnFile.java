/*
 * Holder filled from a JavaScript array entry. uploadFiles reports each reply under key and uses
 * the path instead when key is empty.
 */
package com.belvitix.fund.rn.entities;

/**
 * One file JavaScript hands over: the form key it is sent under and its local path.
 */
public class RnFile {
    private String key;
    private String path;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "RnFile{" +
                "key='" + key + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
