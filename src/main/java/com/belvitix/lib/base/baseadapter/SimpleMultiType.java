/*
 * A fixed-type item for rows that need no data; its view type is set once, at construction.
 */
package com.belvitix.lib.base.baseadapter;

/**
 * An item that carries nothing but its type, e.g. a divider or a footer row.
 */
public class SimpleMultiType implements MultiType {

    private final int itemType;

    public SimpleMultiType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
