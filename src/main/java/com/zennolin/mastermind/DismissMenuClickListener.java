package com.zennolin.mastermind;

import android.view.View;

class DismissMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    DismissMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // The click sound plays before sign-in is started.
        this.activity.signInUser();
    }
}
