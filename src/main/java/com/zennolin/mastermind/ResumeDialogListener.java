/*
 * Dialog button handler for the game screen. Unlike CancelDialogListener it does not look at the
 * current state, so whatever the state was, the game ends up in state 0 with its clock started.
 */
package com.zennolin.mastermind;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    ResumeDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // Resets state to 0 before restarting the timer, then closes the dialog.
        GameActivity.gameState = 0;
        activity.startTimer();
        dialog.dismiss();
    }
}
