/*
 * Fragment lifecycle stages, declared from attach to detach so that ordinal order follows the
 * lifecycle.
 */
package com.belvitix.lib.net.retrofit;

/**
 * Fragment lifecycle events, in the order a fragment passes them.
 */
public enum FragmentEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
