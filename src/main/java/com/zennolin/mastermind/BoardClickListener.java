package com.zennolin.mastermind;

import android.view.View;

class BoardClickListener implements View.OnClickListener {
    final GameActivity activity;

    BoardClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Any board tap opens the info dialog, whichever view was clicked.
        activity.showInfoDialog();
    }
}
