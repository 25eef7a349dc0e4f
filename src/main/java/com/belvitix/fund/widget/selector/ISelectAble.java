/*
 * Selector shows getName, passes getId on as the next level's parentId, and never reads getRealId.
 */
package com.belvitix.fund.widget.selector;

/**
 * One choice of a {@link Selector} level (e.g. a province): its shown name, the id handed to the
 * data provider for the next level, and the id the caller keeps.
 */
public interface ISelectAble {

    String getName();

    int getId();

    String getRealId();
}
