/*
 * Click handler for the main screen. It holds only its activity and keeps no sign-in state; the
 * sign-in itself and any result it brings are left to MainActivity.
 */
package com.zennolin.mastermind;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
    final MainActivity activity;

    SignInClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // The click sound plays before sign-in is started.
        this.activity.signInUser();
    }
}
