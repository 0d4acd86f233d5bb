package com.zennolin.mastermind;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;

    DismissListener(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resumes the clock only while the game state is neither 2 nor 3.
        if (GameActivity.gameState != 2 && GameActivity.gameState != 3) {
            this.activity.startTimer();
        }
    }
}
