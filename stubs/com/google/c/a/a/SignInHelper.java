/*
 * Stand-in for the sign-in helper of the games services' base activity: it keeps the number of
 * automatic sign-in attempts, which the stand-in never makes.
 */
package com.google.c.a.a;

public class SignInHelper {
    private int autoSignInAttempts;

    public void b(int attempts) {
        autoSignInAttempts = attempts;
    }
}
