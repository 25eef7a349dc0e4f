/*
 * A serializable base for activity options whose setters return this cast to T. A subclass
 * declared as X extends BaseActivityOption<X> therefore keeps its own type through a chain of
 * calls.
 */
package com.belvitix.fund.activity.base;

import java.io.Serializable;

/**
 * Options handed to an activity in the "activityOption" extra (see ActivityLauncher.startWithOption)
 * and read back with BaseActivity.getActivityOption. Setters return the concrete option type so
 * calls can be chained.
 */
public class BaseActivityOption<T extends BaseActivityOption<T>> implements Serializable {
    /** -1 means no result is wanted. */
    private int requestCode = -1;
    /**
     * Defaults to false and travels with requestCode inside the serialized option.
     */
    private boolean reorderToFront;

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * The unchecked cast holds only when T is the concrete subclass itself.
     */
    @SuppressWarnings("unchecked")
    public T setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return (T) this;
    }

    public boolean isReorderToFront() {
        return reorderToFront;
    }

    @SuppressWarnings("unchecked")
    public T setReorderToFront(boolean reorderToFront) {
        this.reorderToFront = reorderToFront;
        return (T) this;
    }
}
