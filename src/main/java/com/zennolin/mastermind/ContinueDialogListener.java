/*
 * Dialog button handler that plays a sound, sets needsNewGame on the GameActivity and closes the
 * dialog.
 */
package com.zennolin.mastermind;

import android.app.AlertDialog;
import android.view.View;

class ContinueDialogListener implements View.OnClickListener {
    final GameActivity activity;
    private final AlertDialog dialog;

    ContinueDialogListener(GameActivity activity, AlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.playSound();
        this.activity.needsNewGame = true;
        this.dialog.dismiss();
    }
}
