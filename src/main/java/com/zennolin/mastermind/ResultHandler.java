/*
 * Callback whose a(r) casts its argument to a.i and hands it to handleResult, which routes one of
 * its two parts to MainActivity.
 */
package com.zennolin.mastermind;

class ResultHandler implements
        com.google.android.gms.common.api.s {
    final MainActivity activity;

    ResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void handleResult(com.google.android.gms.a.i result) {
        com.google.android.gms.a.g writtenResult = result.c();
        com.google.android.gms.a.h loadResult = result.b();

        // Checks b() first, so when both parts are non-null only handleLoadResult runs; when both
        // are null nothing happens.
        if (loadResult != null) {
            this.activity.handleLoadResult(loadResult);
        } else if (writtenResult != null) {
            this.activity.writeSnapshot(writtenResult);
        }
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        // An argument that is not an a.i makes this cast throw ClassCastException.
        handleResult((com.google.android.gms.a.i) result);
    }
}
