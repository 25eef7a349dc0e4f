/*
 * Lets an OkHttp cookie pass through Java serialization: writeObject writes its fields one by one,
 * and readObject reads them back in the same order and builds a new Cookie from them. The wrapped
 * cookie and the rebuilt one sit in two transient fields, so only this custom field stream carries
 * state, and getCookies prefers the rebuilt cookie whenever it exists.
 */
package com.belvitix.lib.net.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Serializable wrapper around an OkHttp {@link Cookie}.
 * A deserialized instance exposes the rebuilt cookie through {@link #getCookies()}.
 */
public class SerializableOkHttpCookies implements Serializable {

    /**
     * Constructors do not run on deserialization, so this stays null in a deserialized instance
     * and the rebuilt cookie lives in clientCookies instead.
     */
    private final transient Cookie cookies;

    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Returns the rebuilt cookie after readObject has run, otherwise the one passed to the
     * constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }

        return bestCookies;
    }

    /**
     * The write order must match readObject exactly; a null wrapped cookie makes the first call
     * throw NullPointerException.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag decides whether the stored expiry is applied
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        // Skipping expiresAt leaves the builder's default expiry, so a non-persistent cookie comes
        // back as non-persistent.
        builder = persistent ? builder.expiresAt(expiresAt) : builder;
        // The builder has no hostOnly setter, so choosing hostOnlyDomain or domain is what
        // restores that flag.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
