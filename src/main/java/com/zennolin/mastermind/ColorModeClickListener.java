/*
 * Options-screen click handler that cycles the activity's colorPegs setting and then redraws the
 * labels to match.
 */
package com.zennolin.mastermind;

import android.view.View;

class ColorModeClickListener implements View.OnClickListener {
    final OptionsActivity activity;

    ColorModeClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        this.activity.colorPegs += 1;
        // Wraps past the last index of GameConfig.optionIds, so with three ids the value runs 0,
        // 1, 2, then back to 0.
        if (this.activity.colorPegs > GameConfig.optionIds.length - 1) {
            this.activity.colorPegs = 0;
        }
        this.activity.updateLabels();
    }
}
