/*
 * Base keeper holding registered services in a concurrent map keyed by their unique id.
 * Registration rejects a second service with an equal id. Unregistering removes the stored service
 * and calls its b(). A lookup by string scans the keys for an id whose a() matches, and the
 * controller passed to a(controller) is kept in b for subclasses.
 */
package com.qiyukf.android.extension.servicekeeper.d;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qiyukf.android.extension.c.c;
import com.qiyukf.android.extension.servicekeeper.service.b_2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class a<ServiceUniqueId extends com.qiyukf.android.extension.servicekeeper.c.b, S extends b_2> implements b<ServiceUniqueId, S> {

    protected com.qiyukf.android.extension.servicekeeper.a.a b;
    protected ConcurrentHashMap<ServiceUniqueId, S> a_4;

    public a() {
        this.a_4 = new ConcurrentHashMap();
    }

    @Override
    public final void a(@NonNull com.qiyukf.android.extension.servicekeeper.a.a controller) {
        this.b = controller;
    }

    @Override
    public S a(@NonNull S tick) throws com.qiyukf.android.extension.servicekeeper.b.a {
        com.qiyukf.android.extension.servicekeeper.c.b uniqueId = tick.c();
        // putIfAbsent makes the duplicate check and the insert one atomic step; on a duplicate the
        // new service is neither stored nor started.
        if (this.a_4.putIfAbsent((ServiceUniqueId) uniqueId, tick) != null) {
            throw new com.qiyukf.android.extension.servicekeeper.b.a("[" + this.getClass().getSimpleName() + "]Error: Duplicate services uniqueId named " + uniqueId + " to register !");
        } else {
            if (com.qiyukf.android.extension.g.a.a()) {
                com.qiyukf.android.extension.g.a.a("[" + this.getClass().getSimpleName() + "]---> register, service uniqueId: " + uniqueId + ", service: " + tick.getClass().getSimpleName());
            }
            // The service's a() runs only once it is stored in the map.
            tick.a();
            return tick;
        }
    }

    @Override
    public final S b(@NonNull S tick) {
        com.qiyukf.android.extension.servicekeeper.c.b uniqueId = tick.c();
        // Removal is by an equal id, so the object removed and stopped may be a different instance
        // from the argument; null comes back when nothing was stored.
        b_2 removed = this.a_4.remove(uniqueId);
        if (removed != null) {
            removed.b();
            if (com.qiyukf.android.extension.g.a.a()) {
                com.qiyukf.android.extension.g.a.a("[ServiceKeeper]---> unregister, service uniqueId: " + uniqueId + ", service: " + removed.getClass().getSimpleName());
            }
        }

        return (S) removed;
    }

    @Override
    public void b() {
        // Services are dropped here without their b() being called, unlike with unregister.
        this.a_4.clear();
    }

    @Nullable
    public final S a(@NonNull String uniqueId) {
        // This is a linear scan in the map's unspecified iteration order; ids of different classes
        // may share a string, and then whichever is met first is returned.
        Iterator iterator = this.a_4.entrySet().iterator();

        Map.Entry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = (Map.Entry) iterator.next();
        } while (!c.a(((com.qiyukf.android.extension.servicekeeper.c.b) entry.getKey()).a(), uniqueId));

        return (S) entry.getValue();
    }

    @Override
    public void a() {

    }
}
