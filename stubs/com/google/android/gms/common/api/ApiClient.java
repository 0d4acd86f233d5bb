/*
 * Stand-in for the games services' client. It is connected while the user is signed in, which
 * lasts while the app's process runs.
 */
package com.google.android.gms.common.api;

public class ApiClient {
    /**
     * Shared by all instances, where each real client keeps its own.
     */
    private static boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }
}
