/*
 * Dialog button handler that plays a sound, dismisses the dialog and then finishes GameActivity.
 */
package com.zennolin.mastermind;

import android.app.AlertDialog;
import android.view.View;

class QuitDialogListener implements View.OnClickListener {
    final GameActivity activity;
    private final AlertDialog dialog;

    QuitDialogListener(GameActivity activity, AlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.playSound();
        // Dismissing first closes the dialog while its activity is still alive, before finish
        // tears that activity down.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
