/*
 * Holds the list of HashItem entries; getData returns that list itself, null if it was never
 * filled.
 */
package com.belvitix.fund.update.bean;

import java.util.List;

/**
 * Content of hash.json in a bundle folder: every file of the bundle with its MD5.
 */
public class HashEntity {
    private List<HashItem> data;

    public List<HashItem> getData() {
        return data;
    }
}
