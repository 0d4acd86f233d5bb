/*
 * Stand-in for the cloud store's loaded result; its status is 0 when the key holds data and 2002
 * when it holds none.
 */
package com.google.android.gms.a;

import com.google.android.gms.common.api.Status;

public class h {
    private final Status status;

    public h(Status status) {
        this.status = status;
    }

    public Status a() {
        return status;
    }
}
