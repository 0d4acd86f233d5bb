/*
 * Dismiss handler that asks the game activity to start a game if needed, whenever the dialog
 * closes.
 */
package com.zennolin.mastermind;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;

    DialogDismissListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.startIfNeeded();
    }

}
