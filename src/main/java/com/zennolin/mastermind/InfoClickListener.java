/*
 * One of several small listeners that each hold a single activity reference and forward to it;
 * this one serves the game screen.
 */
package com.zennolin.mastermind;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final GameActivity activity;

    InfoClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // A tap on the info button opens the info dialog; the clicked view is not read.
        activity.showInfoDialog();
    }
}
