/*
 * Lazily creates one shared factory under a class lock. Each getDns call picks the test or
 * production Dns from the current Base.environment.
 */
package com.mitator.signstandardsdk.http.dns;

import com.mitator.signstandardsdk.Base;

/**
 * 按当前环境提供服务地址
 */
public class DnsFactory {

    private static DnsFactory dnsFactory;

    public static synchronized DnsFactory getInstance() {
        if (dnsFactory == null) {
            dnsFactory = new DnsFactory();
        }
        return dnsFactory;
    }

    /**
     * Base.DEBUG 使用测试环境，其余使用生产环境
     */
    public Dns getDns() {
        // Checked on every call and never cached, so a change to Base.environment takes effect on
        // the next getDns.
        if (Base.environment == Base.DEBUG) {
            return DebugDns.getInstance();
        }
        return ReleaseDns.getInstance();
    }
}
