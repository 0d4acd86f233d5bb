/*
 * Dialog button handler that requests a fresh game from the game activity.
 */
package com.zennolin.mastermind;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    ConfirmDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Set before the call so startIfNeeded sees the request.
        activity.needsNewGame = true;
        activity.startIfNeeded();
    }
}
