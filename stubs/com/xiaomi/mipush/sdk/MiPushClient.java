// Stand-in for Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), not served by any registry:
// only the members this app calls, written from its callers.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the aliases the app sets for this device in the app's preferences.
 */
public class MiPushClient {

    private static final String PREFS = "mipush_standin";
    private static final String KEY_ALIASES = "aliases";

    public static void setAlias(Context context, String alias, String category) {
        if (context == null || alias == null) {
            return;
        }
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet(KEY_ALIASES, Collections.<String>emptySet()));
        aliases.add(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
    }

    public static void unsetAlias(Context context, String alias, String category) {
        if (context == null || alias == null) {
            return;
        }
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet(KEY_ALIASES, Collections.<String>emptySet()));
        aliases.remove(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
