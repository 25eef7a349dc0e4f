/*
 * Base for service unique ids that identify a service by a string. Equality and hash use only that
 * string, and equals also requires the same runtime class, so ids of two different subclasses with
 * the same string are never equal.
 */
package com.qiyukf.android.extension.servicekeeper.c;

import androidx.annotation.NonNull;

import com.qiyukf.android.extension.c.e;

import java.util.Arrays;

public abstract class a<T extends com.qiyukf.android.extension.servicekeeper.d.b> implements b<T> {

    private int b;

    @NonNull
    private String a;

    public a(@NonNull String uniqueId) {
        this.b = c.a;
        this.a = uniqueId;
    }

    public a() {
        this(e.a());
    }

    @Override
    @NonNull
    public final String a() {
        return this.a;
    }

    @Override
    @NonNull
    public String toString() {
        return "UniqueId{" + this.a + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            a other = (a) o;
            // Only the id string is compared; the int field plays no part in equality.
            return com.qiyukf.android.extension.c.c.a(this.a, other.a);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash uses the same single field as equals, which keeps the two consistent.
        return Arrays.hashCode(new Object[]{this.a});
    }
}
