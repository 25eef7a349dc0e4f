// Stand-in for the OpenInstall SDK (com.fm.openinstall), not served by any registry:
// only the members this app calls, written from its callers.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public interface AppInstallAdapter {

    void onInstall(AppData appData);
}
