/*
 * Stand-in for a cloud store conflict: the key, the stored version, the data that was being
 * written and the data the store holds.
 */
package com.google.android.gms.a;

public class g {
    private final int key;
    private final String version;
    private final byte[] localData;
    private final byte[] serverData;

    g(int key, String version, byte[] localData, byte[] serverData) {
        this.key = key;
        this.version = version;
        this.localData = localData;
        this.serverData = serverData;
    }

    public int e() {
        return key;
    }

    public String f() {
        return version;
    }

    public byte[] g() {
        return localData;
    }

    public byte[] h() {
        return serverData;
    }
}
