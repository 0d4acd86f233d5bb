/*
 * Stand-in for the games services' result type: what a call hands its callback.
 */
package com.google.android.gms.common.api;

public interface r {
}
