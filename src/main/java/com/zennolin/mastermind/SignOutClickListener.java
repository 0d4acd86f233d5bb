/*
 * Click handler for the main screen. It holds only its activity and keeps no sign-in state; the
 * sign-out itself is left to MainActivity.
 */
package com.zennolin.mastermind;

import android.view.View;

class SignOutClickListener implements View.OnClickListener {
    final MainActivity activity;

    SignOutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // The click sound plays first, then the user is signed out.
        this.activity.signOutUser();
    }
}
