/*
 * Stand-in for the analytics tracker: it counts the activities started and not yet stopped, and
 * sends nothing.
 */
package com.google.b.a.a;

import android.app.Activity;

public class ActivityTracker {
    private int startedActivities;

    /** An activity starts. */
    public void a(Activity activity) {
        startedActivities++;
    }

    /** An activity stops. */
    public void b(Activity activity) {
        startedActivities--;
    }
}
