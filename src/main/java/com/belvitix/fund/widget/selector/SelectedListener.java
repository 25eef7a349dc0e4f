/*
 * Receives a copy of the choices, so changing that list does not affect the Selector.
 */
package com.belvitix.fund.widget.selector;

import java.util.List;

/**
 * Told once a choice has been made on every level of a {@link Selector}, with the choices from the
 * first level down.
 */
public interface SelectedListener {
    void onItemSelected(List<ISelectAble> selectedList);
}
