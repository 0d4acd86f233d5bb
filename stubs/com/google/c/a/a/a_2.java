/*
 * Stand-in for the games services' sign-in base activity. No account service runs here: i() signs
 * the user in at once, j() signs out, and the signed-in state lasts while the app's process runs.
 */
package com.google.c.a.a;

import android.app.Activity;

import com.google.android.gms.common.api.ApiClient;

public abstract class a_2 extends Activity {
    private final ApiClient client = new ApiClient();
    private final SignInHelper helper = new SignInHelper();
    private int clients;

    /** The clients asked for; called before onCreate. */
    protected void a(int clients) {
        this.clients = clients;
    }

    public SignInHelper f() {
        return helper;
    }

    public ApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    /** The user asks to sign in. */
    public void i() {
        client.connect();
        p_();
    }

    /** Sign out. */
    public void j() {
        client.disconnect();
    }

    /** Reconnect, reporting the outcome as onStart does. */
    public void k() {
        report();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the kept state without connecting; the real base activity may start a connection
        // here.
        report();
    }

    private void report() {
        if (isSignedIn()) {
            p_();
        } else {
            o_();
        }
    }

    /** The user is not signed in. */
    public abstract void o_();

    /** The user is signed in. */
    public abstract void p_();
}
