/*
 * Stand-in for the analytics entry point: a(Context) gives the app's tracker.
 */
package com.google.b.a.a;

import android.content.Context;

public class p {
    private static ActivityTracker tracker;

    public static ActivityTracker a(Context context) {
        if (tracker == null) {
            tracker = new ActivityTracker();
        }
        return tracker;
    }
}
