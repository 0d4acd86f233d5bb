/*
 * Stand-in for the cloud store's state result: the loaded state, or a conflict to resolve.
 */
package com.google.android.gms.a;

import com.google.android.gms.common.api.r;

public class i implements r {
    private final h loaded;
    private final g conflict;

    i(h loaded, g conflict) {
        this.loaded = loaded;
        this.conflict = conflict;
    }

    /** The loaded result, or null. */
    public h b() {
        return loaded;
    }

    /** The conflict, or null. */
    public g c() {
        return conflict;
    }
}
