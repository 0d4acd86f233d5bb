/*
 * Stand-in for the games services' cloud store of app state. It keeps each key's data and version
 * in memory. A write that names the key's current version is stored; one that names another
 * version gets a conflict holding both its data and the stored data.
 */
package com.google.android.gms.a;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class c {
    static final int STATUS_OK = 0;
    static final int STATUS_NO_DATA = 2002;

    /**
     * Static, so stored data and versions outlive each client and carry over between tests in one
     * process, unlike the real store, which keeps them on the server.
     */
    private static final Map<Integer, byte[]> data = new HashMap<Integer, byte[]>();
    private static final Map<Integer, Integer> versions = new HashMap<Integer, Integer>();

    /** Loads the key's state. */
    public static PendingResult a(ApiClient client, int key) {
        return new PendingResult(new i(loaded(key), null));
    }

    /** Writes data for the key over the given version. */
    public static PendingResult a(ApiClient client, int key, String version, byte[] bytes) {
        String current = version(key);
        if (!current.equals(version)) {
            return new PendingResult(new i(null, new g(key, current, bytes, data.get(key))));
        }
        data.put(key, bytes);
        versions.put(key, Integer.parseInt(current) + 1);
        return new PendingResult(new i(loaded(key), null));
    }

    private static String version(int key) {
        Integer version = versions.get(key);
        return String.valueOf(version == null ? 0 : version);
    }

    private static h loaded(int key) {
        return new h(new Status(data.containsKey(key) ? STATUS_OK : STATUS_NO_DATA));
    }
}
