/*
 * Options-screen click handler that cycles the activity's iconType through 0, 1 and 2, wrapping
 * back to 0, and then redraws the labels.
 */
package com.zennolin.mastermind;

import android.view.View;

class ThemeClickListener implements View.OnClickListener {
    final OptionsActivity activity;

    ThemeClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        this.activity.iconType += 1;
        if (this.activity.iconType > 2) {
            this.activity.iconType = 0;
        }
        this.activity.updateLabels();
    }
}
