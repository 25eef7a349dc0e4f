/*
 * Marks an empty list row by reporting item type 2 and holding no data.
 */
package com.belvitix.fund.model;

import com.belvitix.lib.base.baseadapter.MultiType;

public class EmptyData implements MultiType {

    @Override
    public int getItemType() {
        return 2;
    }
}
