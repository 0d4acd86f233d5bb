/*
 * Main-screen click handler that plays the click sound and starts GameActivity with an intent that
 * carries no extras.
 */
package com.zennolin.mastermind;

import android.content.Intent;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();

        Intent intent = new Intent(this.activity, GameActivity.class);
        this.activity.startActivity(intent);
    }
}
