/*
 * A class annotation kept at runtime so an adapter can read, by reflection, the layout resource to
 * inflate for a view holder class.
 */
package com.belvitix.lib.base.baseadapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The item layout of a BaseMultiRecyclerViewHolder class, read by MultiRecyclerViewAdapter when it
 * inflates the holder's view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId {
    int id();
}
