/*
 * Options-screen click handler that plays the click sound, flips the activity's sound flag and
 * redraws the labels to match.
 */
package com.zennolin.mastermind;

import android.view.View;

class SoundToggleClickListener implements View.OnClickListener {
    final OptionsActivity activity;

    SoundToggleClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        this.activity.sound = !this.activity.sound;
        this.activity.updateLabels();
    }
}
