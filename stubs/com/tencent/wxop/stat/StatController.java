// Stand-in for Tencent MTA statistics SDK (com.tencent.wxop.stat), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.wxop.stat;

/**
 * The in-tree Logger2 calls afterLog after each line it writes; the stand-in counts those lines.
 */
public class StatController {

    private static volatile long logCount;

    public static void afterLog() {
        logCount++;
    }
}
