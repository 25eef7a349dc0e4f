/*
 * Called by Selector each time a level opens; the answer may come at once or later through the
 * receiver. Selector drops any answer whose parent choice has changed in the meantime.
 */
package com.belvitix.fund.widget.selector;

import java.util.List;

/**
 * Supplies the choices of one {@link Selector} level, possibly later (e.g. after a request).
 */
public interface DataProvider {

    /**
     * @param level    0 for the first level
     * @param parentId id of the choice made on the level above (0 for the first level)
     * @param receiver where to send the choices
     */
    void provideData(int level, int parentId, DataReceiver receiver);

    /**
     * A null list sent here is stored as an empty level.
     */
    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
