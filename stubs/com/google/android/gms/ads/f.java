/*
 * Stand-in for the ad service's full-screen ad. No ad network is reached: every load reports
 * loaded, and showing it opens the plain ad screen AdActivity, which reports it closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class f {
    private final Context context;
    private a_2 listener = new a_2();
    private String adUnitId;
    private boolean loaded;

    public f(Context context) {
        this.context = context;
    }

    /** The ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(b_2 request) {
        // Marks loaded and reports it at once; the real ad loads asynchronously and can report
        // failure.
        loaded = true;
        listener.a();
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        loaded = false;
        AdActivity.listener = listener;
        context.startActivity(new Intent(context, AdActivity.class));
    }
}
