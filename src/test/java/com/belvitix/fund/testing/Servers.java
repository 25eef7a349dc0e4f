package com.belvitix.fund.testing;

import stubserver.StubServer;

import java.io.IOException;

/** Starts the stand-in back end once, on a free loopback port, and publishes its address. */
public final class Servers {
    public static final String ADDRESS_PROPERTY = "stubserver.address";
    private static StubServer server;

    private Servers() {
    }

    public static synchronized StubServer backEnd() {
        if (server == null) {
            try {
                server = new StubServer();
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(ADDRESS_PROPERTY, server.getAddress());
        }
        return server;
    }
}
