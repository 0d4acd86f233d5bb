/*
 * Dialog button handler that resets the shared static game state to 0 and starts a new game right
 * away.
 */
package com.zennolin.mastermind;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    
    RestartDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        GameActivity.gameState = 0;
        activity.startGame();
    }
}
