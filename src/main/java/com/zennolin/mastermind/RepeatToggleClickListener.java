/*
 * Click handler for the options screen. It changes only the activity's in-memory repeat field and
 * writes no preference itself.
 */
package com.zennolin.mastermind;

import android.view.View;

class RepeatToggleClickListener implements View.OnClickListener {
    final OptionsActivity activity;

    RepeatToggleClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // Flips the repeat flag, then refreshes the labels so they show the new value.
        this.activity.repeat = !this.activity.repeat;
        this.activity.updateLabels();
    }
}
