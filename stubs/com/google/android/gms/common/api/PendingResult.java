/*
 * Stand-in for a games services' call in flight: the callback set with a(s) gets the result on
 * the main thread, as a reply from the service would arrive.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult {
    private final r result;

    public PendingResult(r result) {
        this.result = result;
    }

    public void a(final s callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
