/*
 * Dialog button handler for the game screen. It closes its dialog and, for a game still in play,
 * restarts the clock; in the tests a loss leaves state 2 and a win state 3, and the clock is
 * expected to stay stopped while such a dialog is open.
 */
package com.zennolin.mastermind;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    CancelDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // The timer resumes only when the game is not in state 2 or 3.
        if (GameActivity.gameState != 2 && GameActivity.gameState != 3) {
            activity.startTimer();
        }
        dialog.dismiss();
    }
}
