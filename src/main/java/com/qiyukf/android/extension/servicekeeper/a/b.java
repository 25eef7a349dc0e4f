/*
 * Routes register and unregister calls for services to a keeper chosen by the type of each
 * service's unique id. a() fills a table with one holder per type, and each holder wraps a factory
 * that builds the keeper, attaches this controller and calls the keeper's a(). The two IPC keeper
 * types take their connection from the shared holder c. b() calls b() on the keepers selected by
 * each holder's c() check, empties the table and closes the connection, so a() has to run again
 * before any further lookups.
 */
package com.qiyukf.android.extension.servicekeeper.a;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qiyukf.android.extension.c.e;
import com.qiyukf.android.extension.servicekeeper.b.c;
import com.qiyukf.android.extension.servicekeeper.c.d;
import com.qiyukf.android.extension.servicekeeper.service.b_2;
import com.qiyukf.android.extension.servicekeeper.service.ipc.h.h;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b implements a, com.qiyukf.android.extension.servicekeeper.service.ipc.d.a {

    @NonNull
    private Context a_4;
    @NonNull
    private h b_3;

    // IPC connection shared by the IPC-backed keepers, created on first use
    private final com.qiyukf.android.extension.f.a<com.qiyukf.android.extension.servicekeeper.service.ipc.b.a> c = new com.qiyukf.android.extension.f.a<>(new com.qiyukf.android.extension.d.a() {
        @Override
        public final Object a() {
            com.qiyukf.android.extension.servicekeeper.service.ipc.b.b connection = new com.qiyukf.android.extension.servicekeeper.service.ipc.b.b(b.this.a_4, b.this.b_3);
            connection.a(b.this);
            connection.a();
            return connection;
        }
    });

    /**
     * Keyed by unique id type; filled only by a() and emptied by b().
     */
    private ConcurrentHashMap<d, com.qiyukf.android.extension.f.a<com.qiyukf.android.extension.servicekeeper.d.b>> d_3 = new ConcurrentHashMap();

    private b(@NonNull Context context, @NonNull h ipcInfo) {
        // Only the application context is kept, so the controller never holds on to a
        // shorter-lived context passed in.
        this.a_4 = context.getApplicationContext();
        this.b_3 = ipcInfo;
    }

    public b(@NonNull Context context) {
        this(context, e.a());
    }

    public b(@NonNull Context context, @NonNull String processName) {
        // The IPC info is built from the package name, the given process name and the pid of the
        // current process.
        this(context, new h(context.getPackageName(), processName, android.os.Process.myPid()));
    }

    public void c() {

    }

    // Registers a lazily created keeper for every service unique id type
    @Override
    public final void a() {
        // Clearing first drops the old holders, so keepers reached through them are no longer
        // reachable from this controller.
        this.d_3.clear();
        this.a(d.STARTER_SERVICE_UNIQUE_ID, new com.qiyukf.android.extension.d.a() {
            @Override
            public final Object a() {
                return new com.qiyukf.android.extension.servicekeeper.service.c.b();
            }
        });
        this.a(d.PROXY_SERVICE_UNIQUE_ID, new com.qiyukf.android.extension.d.a() {
            @Override
            public final Object a() {
                return new com.qiyukf.android.extension.servicekeeper.service.b.b();
            }
        });
        this.a(d.OBSERVABLE_SERVICE_UNIQUE_ID, new com.qiyukf.android.extension.d.a() {
            @Override
            public final Object a() {
                return new com.qiyukf.android.extension.servicekeeper.service.a.b();
            }
        });
        this.a(d.IPC_OBSERVABLE_SERVICE_UNIQUE_ID, new com.qiyukf.android.extension.d.a() {
            @Override
            public final Object a() {
                // Both IPC keepers cast the value from the same holder c, so they are handed one
                // shared connection.
                return new com.qiyukf.android.extension.servicekeeper.service.ipc.f.e((com.qiyukf.android.extension.servicekeeper.service.ipc.b.a) b.this.c.a());
            }
        });
        this.a(d.IPC_LOCK_UNIQUE_ID, new com.qiyukf.android.extension.d.a() {
            @Override
            public final Object a() {
                // Same shared connection as the IPC observable keeper above.
                return new com.qiyukf.android.extension.servicekeeper.service.ipc.e.d((com.qiyukf.android.extension.servicekeeper.service.ipc.b.a) b.this.c.a());
            }
        });
    }

    /**
     * put replaces any holder already stored for the same type.
     */
    private void a(@NonNull d type, @NonNull com.qiyukf.android.extension.d.a<com.qiyukf.android.extension.servicekeeper.d.b> factory) {
        this.d_3.put(type, new com.qiyukf.android.extension.f.a(new com.qiyukf.android.extension.d.a() {
            @Override
            public final Object a() {
                com.qiyukf.android.extension.servicekeeper.d.b keeper = (com.qiyukf.android.extension.servicekeeper.d.b) factory.a();
                // The controller is attached before the keeper's a() runs, so a() can already use
                // it.
                keeper.a(b.this);
                keeper.a();
                return keeper;
            }
        }));
    }

    @Override
    public final <S extends b_2> S a(@NonNull S tick) throws com.qiyukf.android.extension.servicekeeper.b.a {
        // The keeper is found through the type of the service's unique id; anything the keeper
        // throws, such as a duplicate registration, passes through to the caller.
        return this.a(tick.c()).a(tick);
    }

    @Override
    public final <S extends b_2> S b(@NonNull S tick) {
        // If no keeper is registered for the type, this throws the same not-found error as
        // registration.
        return this.a(tick.c()).b(tick);
    }

    @Override
    public final void b() {
        if (!com.qiyukf.android.extension.c.a.a(this.d_3)) {
            Iterator iterator = this.d_3.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                com.qiyukf.android.extension.f.a lazyKeeper = (com.qiyukf.android.extension.f.a) entry.getValue();

                // Each keeper is torn down in its own try, so one failure is logged with its type
                // and the loop goes on to the rest.
                try {
                    if (!lazyKeeper.c()) {
                        ((com.qiyukf.android.extension.servicekeeper.d.b) lazyKeeper.a()).b();
                    }
                } catch (Throwable throwable) {
                    com.qiyukf.android.extension.g.a.a("[ServiceKeeperController]cleanAll, error service unique id type[" + entry.getKey() + "]: ", throwable);
                }
            }

            // The table is emptied only after every entry has been visited.
            this.d_3.clear();
        }

        // The connection is torn down first, and then its holder's b() is called.
        if (!this.c.c()) {
            ((com.qiyukf.android.extension.servicekeeper.service.ipc.b.a) this.c.a()).b();
            this.c.b();
        }
    }

    @NonNull
    private <T extends com.qiyukf.android.extension.servicekeeper.d.b> T a(@NonNull com.qiyukf.android.extension.servicekeeper.c.b<T> uniqueId) {
        // The table key is the type that the unique id reports through b().
        return this.a(uniqueId.b());
    }

    @NonNull
    private <T extends com.qiyukf.android.extension.servicekeeper.d.b> T a(@NonNull d type) {
        com.qiyukf.android.extension.f.a lazyKeeper = (com.qiyukf.android.extension.f.a) this.d_3.get(type);
        // A missing entry means a() never ran or b() has emptied the table since.
        if (lazyKeeper == null) {
            throw new c("[ServiceKeeperController]getServiceKeeper, ServiceKeeper not found with UniqueId type " + type);
        } else {
            return (T) lazyKeeper.a();
        }
    }
}
