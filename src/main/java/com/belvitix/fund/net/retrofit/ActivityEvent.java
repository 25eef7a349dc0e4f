/*
 * Lifecycle event values that can serve as the stop event for RxLifecycle.bindUntilEvent.
 */
package com.belvitix.fund.net.retrofit;

public enum ActivityEvent {
    CREATE,
    RESUME,
    START,
    PAUSE,
    STOP,
    DESTROY
}
