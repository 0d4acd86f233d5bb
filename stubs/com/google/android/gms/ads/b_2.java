/*
 * Stand-in for the ad service's ad request.
 */
package com.google.android.gms.ads;

public final class b_2 {
    b_2() {
    }
}
