// Stand-in for Luban 1.1.x image compression (top.zibin.luban), not served by any registry:
// only the members this app calls, written from its callers.
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks of {@link Luban.Builder#launch()}, all on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
