/*
 * Stand-in for the games services' result callback.
 */
package com.google.android.gms.common.api;

public interface s {
    void a(r result);
}
