/*
 * Exposes an item type, numeric id and title for a help category.
 */
package com.belvitix.fund.model;

/**
 * 帮助类目
 */

public interface IHelpCategory {
    int getItemType();

    int getId();

    String getTitle();
}
