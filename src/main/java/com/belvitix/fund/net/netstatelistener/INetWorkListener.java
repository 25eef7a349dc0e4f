/*
 * Callback that NetWorkStateListener invokes whenever its computed connectivity code changes.
 */
package com.belvitix.fund.net.netstatelistener;

public interface INetWorkListener {
    void onNetWorkChanged();
}
