/*
 * Stateless class whose static factory returns a new instance on every call.
 */
package com.belvitix.fund.platform;

public class PlatformImpl {

    public static PlatformImpl newInstance() {
        return new PlatformImpl();
    }
}
