/*
 * Stand-in for the ad service's listener: a() loaded, a(int) failed with a code, b() opened,
 * c() closed, d() left the app. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
